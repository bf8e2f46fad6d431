package com.zenrevex.ipai.user.policy;

/**
 * 退订政策 1..4: 灵活, 宽松, 适中, 严格 (the choices of UnsubscribePolicyActivity, in its order).
 */
public class PolicyUtils {

    private static final String[] POLICY_NAMES = {"灵活", "宽松", "适中", "严格"};

    /**
     * @return the name of policy 1..4, "" for any other value (an order without a policy reads 0)
     */
    public static String formatRefundPolicy(int policyId) {
        if (policyId < 1 || policyId > POLICY_NAMES.length) {
            return "";
        }
        return POLICY_NAMES[policyId - 1];
    }
}
