// Stands in for the RongCloud IM SDK: the profile of a public service account.
package io.rong.imlib.model;

public class PublicServiceProfile {

    private final String name;

    public PublicServiceProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
