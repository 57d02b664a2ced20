// Stand-in for the ydk SDK's config annotation: marks a class that YdkConfigManager.getConfig builds.
package ydk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YdkConfigNode {
}
