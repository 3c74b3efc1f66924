/*
 * The screen that receives paint and input, and the copy progress view, if any.
 */
package unnamed;

public final class Navigator {

    static Screen current;
    static ProgressView progressView;
}
