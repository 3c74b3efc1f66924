/*
 * What MainCanvas forwards to the current screen: painting plus key and pointer events.
 */
package unnamed;

public interface Screen {

    void drawControls();

    void keyPressed(int keyCode);

    void keyRepeated(int keyCode);

    void pointerPressed(int x, int y);
}
