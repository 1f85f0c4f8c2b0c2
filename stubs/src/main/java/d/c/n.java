package d.c;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in under the shrunk name of Retrofit's {@code retrofit2.http.POST}: the relative path of a POST request. The real Retrofit does not
 * read it; {@link d.v} reads it when it builds a service.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface n {
    String a() default "";
}
