// Stands in for the RongCloud IM SDK: the tag naming each message kind (its object name).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * Only the name is kept here, while the real annotation also takes a flag saying whether the
     * kind is stored and counted as unread.
     */
    String value();
}
