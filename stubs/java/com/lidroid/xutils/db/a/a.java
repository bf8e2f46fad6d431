// Stand-in for the name/value pair class of the xUtils 2.x fork (com.lidroid.xutils, obfuscated
// name kept as the callers use it); no registry serves that fork.
package com.lidroid.xutils.db.a;

public class a {

    public final String a;
    public final Object b;

    public a(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
