// Stand-in for the ydk SDK's config annotation: names the dotted config key of a constructor parameter
// (PARAMETER only, so Kotlin puts it on the constructor parameter of a `val` property).
package ydk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface YdkConfigValue {
    String name();
}
