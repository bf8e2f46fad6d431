/*
 * Maps refund-policy ids 1 to 4 to their names and back through one fixed array, so both
 * directions always agree; 0 and "" are the shared answers for no policy.
 */
package com.zenrevex.ipai.user.policy;

/**
 * 退订政策 1..4: 灵活, 宽松, 适中, 严格 (the choices of UnsubscribePolicyActivity, in its order).
 */
public class PolicyUtils {

    /**
     * The id of a name is its index plus one, so reordering this array changes what every stored
     * id means.
     */
    private static final String[] POLICY_NAMES = {"灵活", "宽松", "适中", "严格"};

    /**
     * @return 1..4 for a policy name, 0 for any other text
     */
    public static int getPolicyId(String name) {
        for (int i = 0; i < POLICY_NAMES.length; i++) {
            if (POLICY_NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * @return the name of policy 1..4, "" for any other value (an order without a policy reads 0)
     */
    public static String getPolicyName(int policyId) {
        if (policyId < 1 || policyId > POLICY_NAMES.length) {
            return "";
        }
        return POLICY_NAMES[policyId - 1];
    }
}
