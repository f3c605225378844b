/*
 * Loads the images used by the menus and play screens into static fields and derives per-frame
 * sizes by dividing each sheet's height by its frame count. All loads share one outer try block,
 * so the first failure there skips every later load; only the item and sun sheets have handlers of
 * their own.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Resources {
    public static Image   actorSheet;
    public static Image   logo;
    public static Image   loadingImage;
    public static Image   mountain;
    public static Image   textImage;
    public static Image   text0Image;
    public static Image   itemImage;
    public static Image   background;
    public static Image   sunImage;
    /**
     * Fourteen frames loaded from /bk/bk0.png to /bk/bk13.png, with sizes cached in bkWidths and
     * bkHeights at the same index.
     */
    public static Image[] backgroundFrames;
    public static Image   corner;
    public static Image   icon;
    public static Image   colorBar;
    /**
     * Two icons from /s0.png and /s1.png, with sizes in soundWidths and soundHeights.
     */
    public static Image[] soundIcons;
    public static Image   coin;
    public static Image   c0Image;
    public static Image   c1Image;
    public static Image   highImage;
    public static Image   optionImage;
    public static Image   helpImage;
    public static Image   winImage;
    public static Image   overImage;
    /**
     * Frame heights are sheet height divided by frame count: 16 for the actor sheet, 7 for both
     * text sheets, 4 for loading and item, 3 for sun.
     */
    public static int     actorFrameH;
    public static int     actorWidth;
    public static int     itemWidth;
    public static int     itemFrameH;
    public static int     sunWidth;
    public static int     sunFrameH;
    public static int     loadingWidth;
    public static int     loadingFrameH;
    public static int     text0Width;
    public static int     text0FrameH;
    public static int     textWidth;
    public static int     textFrameH;
    public static int[]   bkWidths;
    public static int[]   bkHeights;
    public static int[]   soundWidths;
    public static int[]   soundHeights;
    private static Image  cursorImage;
    
    /**
     * Images from the logo through the over screen are created again on every call; the later
     * sheets are guarded by null checks, so repeated calls keep the first copies and their sizes.
     */
    public static void loadImages() {
        try {
            Resources.logo = Image.createImage("/logo.png");
            Resources.mountain =  Image.createImage("/mt.png");
            Resources.background =  Image.createImage("/backg.png");
            Resources.icon =  Image.createImage("/icon.png");
            Resources.colorBar =  Image.createImage("/mau.png");
            Resources.coin =  Image.createImage("/xu.png");
            Resources.corner =  Image.createImage("/corner.png");
            Resources.c0Image =  Image.createImage("/c0.png");
            Resources.c1Image =  Image.createImage("/c1.png");
            Image.createImage("/mintro.png");
            Resources.highImage =  Image.createImage("/high.png");
            Resources.optionImage =  Image.createImage("/option.png");
            Resources.helpImage =  Image.createImage("/help.png");
            Resources.winImage =  Image.createImage("/win.png");
            Resources.overImage =  Image.createImage("/over.png");
            // Example: a 640-pixel actor sheet yields 40-pixel frames.
            if (Resources.actorSheet == null) {
                Resources.actorFrameH = (Resources.actorSheet = Image.createImage("/actor1.png")).getHeight() / 16;
                Resources.actorWidth = Resources.actorSheet.getWidth();
            }
            if (Resources.backgroundFrames == null) {
                Resources.backgroundFrames = new Image[14];
                Resources.bkWidths = new int[14];
                Resources.bkHeights = new int[14];
                for (int i = 0; i < Resources.backgroundFrames.length; ++i) {
                    Resources.backgroundFrames[i] = Image.createImage(new StringBuffer("/bk/bk").append(i).append(".png").toString());
                    Resources.bkWidths[i] = Resources.backgroundFrames[i].getWidth();
                    Resources.bkHeights[i] = Resources.backgroundFrames[i].getHeight();
                }
            }
            if (Resources.soundIcons == null) {
                Resources.soundIcons = new Image[2];
                Resources.soundWidths = new int[2];
                Resources.soundHeights = new int[2];
                for (int j = 0; j < Resources.soundIcons.length; ++j) {
                    Resources.soundIcons[j] = Image.createImage(new StringBuffer("/s").append(j).append(".png").toString());
                    Resources.soundWidths[j] = Resources.soundIcons[j].getWidth();
                    Resources.soundHeights[j] = Resources.soundIcons[j].getHeight();
                }
            }
            // Both text sheets hold seven rows, one per MainMenu item, which draws row i for item
            // i.
            if (Resources.textImage == null) {
                Resources.textWidth = (Resources.textImage = Image.createImage("/text.png")).getWidth();
                Resources.textFrameH = Resources.textImage.getHeight() / 7;
            }
            if (Resources.text0Image == null) {
                Resources.text0Width = (Resources.text0Image = Image.createImage("/text0.png")).getWidth();
                Resources.text0FrameH = Resources.text0Image.getHeight() / 7;
            }
            // Four loading frames, matching the four-entry sequence MainMenu cycles through.
            if (Resources.loadingImage == null) {
                Resources.loadingWidth = (Resources.loadingImage = Image.createImage("/loading.png")).getWidth();
                Resources.loadingFrameH = Resources.loadingImage.getHeight() / 4;
            }
            if (Resources.cursorImage == null) {
                (Resources.cursorImage = Image.createImage("/tchieu.png")).getHeight();
                Resources.cursorImage.getWidth();
            }
            // An IOException here only skips the item sheet; loading carries on with the sun
            // sheet.
            if (Resources.itemImage == null) {
                try {
                    Resources.itemFrameH = (Resources.itemImage = Image.createImage("/item.png")).getHeight() / 4;
                    Resources.itemWidth = Resources.itemImage.getWidth();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Any failure in the sun sheet is swallowed without a trace.
            if (Resources.sunImage == null) {
                try {
                    Resources.sunWidth = (Resources.sunImage = Image.createImage("/sun.png")).getWidth();
                    Resources.sunFrameH = Resources.sunImage.getHeight() / 3;
                }
                catch (Exception ex2) {}
            }
        }
        catch (Exception ex3) {
            // Any other failure stops the remaining loads and leaves their fields as they were.
            ex3.printStackTrace();
            System.out.println("dang load hinh tai res");
        }
    }
}
