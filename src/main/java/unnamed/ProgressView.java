/*
 * Shows the progress of a background task as a coloured panel at the bottom of the shared canvas,
 * with text and rounded bars. The panel has one bar for the current stage, and a second, overall
 * bar when showTotal is set. After startTask, a polling thread reads task.getProgress() every 500
 * ms and feeds it to setCompleted, which also triggers a repaint. The same path is reached through
 * setRemaining and updateLabelAndCompleted. Overall progress only grows by the forward steps of
 * each stage. setTotal starts a new stage, while grandTotal keeps the value given to the
 * constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressView implements Runnable {

    private long total;
    private long completed;
    /**
     * Used as the overall denominator. It is set only in the constructor, so later setTotal calls
     * leave it unchanged.
     */
    private long grandTotal;
    /**
     * Holds the sum of every forward step reported to setCompleted while showTotal is set.
     */
    private long grandCompleted;
    private String label;
    private String detail;
    private int barY;
    private int lineHeight;
    private int barWidth;
    private long startTime;
    private boolean running;
    private boolean showTotal;
    private Task task;

    ProgressView(String label, long total, boolean showTotal) {
        this.label = label;
        this.detail = label;
        // Clamping to at least 1 keeps the percentage and bar-width divisions in paint from
        // dividing by zero.
        this.grandTotal = this.total = Math.max(1, total);
        this.completed = 0;
        this.grandCompleted = 0;
        lineHeight = BaseCanvas.font.getHeight();
        // The panel is anchored above the bottom edge, with room for four text lines when both
        // bars are shown and two otherwise. For example, with height 320 and lineHeight 16,
        // showTotal gives 320-64-50=206 and the single-bar form gives 320-32-50=238.
        barY = showTotal ? BaseCanvas.height - (lineHeight << 2) - 50 : BaseCanvas.height - (lineHeight << 1) - 50;
        barWidth = BaseCanvas.width - 6;
        startTime = System.currentTimeMillis();
        this.running = true;
        this.showTotal = showTotal;
    }

    public void startTask(Task task) {
        this.task = task;
        (new Thread(this)).start();
    }

    /**
     * Ends the polling loop at its next check and detaches this view from the navigator, so it is
     * no longer reachable there.
     */
    public void stop() {
        running = false;
        Navigator.progressView = null;
    }

    public void paint(Graphics g) {
        g.setFont(BaseCanvas.font);
        g.setColor(0xcd5c5c);
        g.fillRect(0, barY, BaseCanvas.width, BaseCanvas.height - barY);
        g.setColor(205);
        if (showTotal) {
            g.drawString(label, 5, barY + 1, Graphics.TOP | Graphics.LEFT);
            // Integer percentage, for example completed 50 of total 200 gives 25%.
            g.drawString("Completed:" + ((100 * completed) / total) + "%", 5, barY + 1 + (1 + lineHeight), Graphics.TOP | Graphics.LEFT);
            g.drawString(detail, 5, barY + 1 + (1 + lineHeight) + (18 + lineHeight), Graphics.TOP | Graphics.LEFT);
            g.drawString("Total completed:" + ((100 * grandCompleted) / grandTotal) + "% Time:" + (System.currentTimeMillis() - startTime), 5, barY + 1 + (1 + lineHeight) + (18 + lineHeight) + (2 + lineHeight), Graphics.TOP | Graphics.LEFT);
            g.setColor(0x0055ff);
            g.fillRoundRect(3, barY + 3 + 2 * lineHeight, barWidth, 15, 5, 15);
            if (completed > 0) {
                g.setColor(0xffd700);
                // The fill is scaled to the bar: with barWidth 234, 50 of 200 gives a filled width
                // of 58 pixels.
                g.fillRoundRect(3, barY + 3 + 2 * lineHeight, (int) ((barWidth * completed) / total), 15, 5, 15);
            }
            g.setColor(0x0055ff);
            g.fillRoundRect(3, barY + 26 + 4 * lineHeight, barWidth, 15, 5, 15);
            if (grandCompleted > 0) {
                g.setColor(0xffd700);
                g.fillRoundRect(3, barY + 26 + 4 * lineHeight, (int) ((barWidth * grandCompleted) / grandTotal), 15, 5, 15);
            }
        } else {
            g.drawString(label, 5, barY + 3, Graphics.TOP | Graphics.LEFT);
            g.drawString("Completed:" + ((100 * completed) / total) + "% Time:" + (System.currentTimeMillis() - startTime), 5, barY + 3 + (3 + lineHeight), Graphics.TOP | Graphics.LEFT);
            g.setColor(0x0055ff);
            g.fillRoundRect(3, barY + 3 + (3 + lineHeight) + (2 + lineHeight), barWidth, 30, 5, 30);
            if (completed > 0) {
                g.setColor(0xffd700);
                g.fillRoundRect(3, barY + 3 + (3 + lineHeight) + (2 + lineHeight), (int) ((barWidth * completed) / total), 30, 5, 30);
            }
        }

    }

    /**
     * Begins a new stage by resetting only the stage counter. grandCompleted keeps what earlier
     * stages added.
     */
    public void setTotal(long total) {
        this.total = Math.max(1, total);
        this.completed = 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Progress may only move forward. A smaller value is ignored, and a value past total is
     * clamped to total. Because of this, the overall counter receives only the non-negative
     * difference.
     */
    private void setCompleted(long completed) {
        if (completed < this.completed) {
            return;
        }
        if (completed >= total) {
            completed = total;
        }
        if (showTotal) {
            grandCompleted += completed - this.completed;
        }
        this.completed = completed;
        chen.instance.canvas.repaint();
    }

    public void updateLabelAndCompleted(String newLabel, long newCompleted) {
        label = newLabel;
        setCompleted(newCompleted);
    }

    /**
     * Converts a remaining count into a completed count: with total 200 and remaining 30,
     * completed becomes 170.
     */
    public void setRemaining(long remaining) {
        setCompleted(total - remaining);
    }

    public void run() {
        // Poll the task twice a second until it has no pending work left
        while (running) {
            try {
                Thread.sleep(500);
                // Until startTask supplies a task, the loop just keeps waiting.
                if (task == null) {
                    continue;
                }
                setCompleted(task.getProgress());
                // The thread exits once the task reports no pending work, right after recording
                // its final progress.
                if (task.pendingWork != null) {
                    continue;
                }
                return;
            } catch (Exception ex) {
            }
        }
    }
}
