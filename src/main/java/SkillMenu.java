/**
 * Layout state for a menu box near the right screen edge and its wrapped hint text, all computed
 * from the screen size; the last instance built is kept in the static instance field.
 */
public final class SkillMenu extends Entity
{

    public int selected;
    public int scrollOffset;
    private String hint = "Chọn phím số (7) để dùng kỹ năng";
    public static SkillMenu instance;
    public String[] lines;
    public int listY;
    public int menuY;
    public int menuX;
    public int rowHeight;
    public int cursorX;
    public int cursorY;
    public int boxWidth;
    public int boxHeight;
    public int frame;
    public int pageIndex;

    public SkillMenu()
    {
        // Each new object replaces the shared instance, and the hint is wrapped to the screen
        // width minus 80.
        instance = this;
        this.lines = TextRenderer.layoutFont.wrap(this.hint, GameCanvas.screenWidth - 80);
        this.reset();
        this.pageIndex = 0;
    }

    /**
     * Row height shrinks as the screen widens: 50 below 200, 40 below 320, 30 otherwise. pageIndex
     * is not touched, so reset keeps the current page.
     */
    public final void reset()
    {
        this.frame = 0;
        this.selected = 0;
        this.menuY = GameCanvas.screenHeight / 2 - 35;
        this.cursorY = this.menuY;
        this.menuX = GameCanvas.screenWidth - 25;
        this.cursorX = this.menuX;
        this.boxHeight = 25;
        this.boxWidth = 25;
        this.scrollOffset = 0;

        if (GameCanvas.screenWidth < 200)
        {
            this.rowHeight = 50;
        }
        else if (GameCanvas.screenWidth < 320)
        {
            this.rowHeight = 40;
        }
        else
        {
            this.rowHeight = 30;
        }
    }
}
