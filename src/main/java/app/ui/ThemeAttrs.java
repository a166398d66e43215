/*
 * Holds a shared, static, one-element int array named attrs.
 */
package app.ui;

public abstract class ThemeAttrs {
    public static final int[] attrs = {2130903253};
}
