import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that owns every sprite and the per-frame state for players, enemies, debris, bullets
 * and the boss. The level images come and go with loadImages and unloadImages.
 */
final class GameScreen extends GameCanvas {
    ZombieAttack_M2 game;
    byte fortifiedCount;
    byte phase;
    int screenWidth;
    int screenHeight;
    boolean imagesLoaded;
    int frameCount;
    int displayNumber;
    int counter;
    boolean paused;
    Random random = new Random();

    Image background1;
    Image background2;
    Image background3;
    Image background4;
    Image background5;
    Image background6;
    Image background7;
    
    Image floorLeft;
    Image floorRight;
    
    Image targetA;
    Image targetB;
    Image targetC;
    
    Image blood;
    Image crawlerSprite;
    
    Image playerWeapon1Left;
    Image playerWeapon1Right;
    Image playerWeapon2;
    Image playerWeapon2Left;
    Image playerWeapon2Right;
    Image playerWeapon3;
    Image gunWeapon1;
    Image gunWeapon2;
    Image gunWeapon3;
    Image gunWeapon4;
    
    Image bossImage1;
    Image bossImage2;
    
    Image ammoIconA;
    Image ammoIconB;
    Image ammoIconC;
    Image ammoIconD;
    
    Image crosshair;
    
    Image hudCornerLeft;
    Image hudCornerRight;
    
    Image hudTopMid;
    Image hudBottomMid;
    Image hudTopLeftInner;
    Image hudBottomLeftInner;
    
    Image healthIcon;
    
    Image hudTopOverlay;
    Image hudBottomOverlay;
    
    Image debrisA;
    Image debrisB;
    
    Image[] playerSprites;
    Image[] playerLeftFrames;
    Image[] playerRightFrames;
    Image[] frontSprites;
    Image[] idleSprites;
    
    Image[] enemyHitFrames;
    Image[] enemyLeftFrames;
    Image[] enemyLeftDownFrames;
    Image[] enemyLeftUpFrames;
    Image[] enemyRightFrames;
    Image[] enemyRightUpFrames;
    Image[] enemyRightDownFrames;
    Image[] enemyUpFrames;
    Image[] enemyDeathFrames;
    
    Image[] blastFrames;
    Image[] flashFrames;
    Image[] leftFrames; 
    Image[] rightFrames;
    Image[] rightAttackFrames;
    
    Image[] digitImages;
    
    int cannonX;
    int baseX;
    int aimX;
    int aimY;
    int moveDirection;
    int ammo;
    int actionState;
    int actionTimer;
    int enemyCount;
    int weaponType;
    int firing;
    int spawnSide;
    int backgroundIndex;
    int killsB;
    
    int maxWeapons;
    int maxLives;
    int freeSlot;
    int frameCounter;
    int flashState;
    int phaseCounter;
    int pickupCount;
    int comboCount;
    int bossHealth;
    int bossX;
    int bossY;
    int ammo2;
    int bossTimer;
    int ammoLimit;
    
    /**
     * Per-slot enemy, debris and bullet state lives in parallel arrays of 10. The same index
     * across these arrays describes one object, so they must keep the same length.
     */
    int[] enemyState = new int[10];
    int[] enemyMove = new int[10];
    int[] enemyAnim = new int[10];
    int[] enemyFrame = new int[10];
    int[] enemyFrameIndex = new int[10];
    int[] enemyX = new int[10];
    int[] animTimer = new int[10];
    int[] enemySpeed = new int[10];
    int[] enemyRate = new int[10];
    int[] enemyHealth = new int[10];
    int[] enemyCounted = new int[10];
    int[] debrisActive = new int[10];
    int[] debrisX = new int[10];
    int[] debrisY = new int[10];
    int[] debrisFrame = new int[10];
    int[] bulletX = new int[10];
    int[] bulletY = new int[10];
    int[] bulletActive = new int[10];
    int[] laneXA = {40, 40};
    int[] laneYA = {50, 130};
    int[] laneXB = {160, 270, 200};
    int[] laneYB = {130, 140, 30};
    int[] laneXC = {300, 250};
    int[] laneYC = {30, 75};
    /**
     * Both tables have 20 entries, and every entry starts at 1000.
     */
    int[] pickupX = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    int[] bonusTable = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    int[] hitX = {0, 0};
    int[] hitY = {0, 0};
    int comboCount2;
    int[] hitKind = {0, 0};
    
    boolean isMoving;
    boolean isJumping;
    boolean collideRight;
    boolean collideDown;
    boolean blockedA;
    boolean blockedB;
    boolean blockedC;
    boolean blockedD;
    boolean downPressed;
    boolean firePressed;
    boolean bossSpawned;
    boolean downHeld;
    boolean hitPlayer;
    boolean hasWeapon;
    boolean shotHitAll;
    boolean bulletHit;

    public GameScreen(ZombieAttack_M2 game) {
        // false keeps the normal key events delivered to the canvas.
        super(false);
        this.game = game;
        this.screenWidth = this.game.screenWidth;
        this.screenHeight = this.game.screenHeight;
        this.maxWeapons = 2;
        this.maxLives = 5;
        
        // Images loaded here are never released by unloadImages, so they survive every unload and
        // reload cycle. If one load throws, the ones after it stay null.
        try {
            this.gunWeapon1 = Image.createImage("/gwp1.png");
            this.gunWeapon2 = Image.createImage("/gwp2.png");
            this.gunWeapon3 = Image.createImage("/gwp3.png");
            this.gunWeapon4 = Image.createImage("/gwp4.png");
            
            this.enemyDeathFrames = new Image[2];
            this.enemyDeathFrames[0] = Image.createImage("/ed0.png");
            this.enemyDeathFrames[1] = Image.createImage("/ed1.png");
            
            this.bossImage1 = Image.createImage("/boss1.png");
            this.bossImage2 = Image.createImage("/boss2.png");
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
    }

    public final void loadImages() {
        // Guarded so repeated showNotify calls do not reload images that are already held.
        if (!this.imagesLoaded) {
            game.loadingScreen.show();
            
            try {
                this.playerSprites = new Image[3];
                this.frontSprites = new Image[3];
                this.playerLeftFrames = new Image[2];
                this.playerRightFrames = new Image[2];
                this.leftFrames = new Image[2];
                this.rightAttackFrames = new Image[2];
                this.flashFrames = new Image[2];
                this.rightFrames = new Image[2];
                this.idleSprites = new Image[3];
                this.blastFrames = new Image[4];
                this.digitImages = new Image[10];
                
                // The file name is the digit itself, so digitImages[n] is the image for digit n,
                // from 0 to 9.
                for(int index = 0; index < this.digitImages.length; ++index) {
                    this.digitImages[index] = Image.createImage("/" + index + ".png");
                }
                
                this.background1 = Image.createImage("/bg1.png");
                this.background2 = Image.createImage("/bg2.png");
                this.background3 = Image.createImage("/bg3.png");
                this.background4 = Image.createImage("/bg4.png");
                this.background5 = Image.createImage("/bg5.png");
                this.background6 = Image.createImage("/bg6.png");
                this.background7 = Image.createImage("/bg7.png");
                
                this.playerSprites[0] = Image.createImage("/pu0.png");
                this.playerSprites[1] = Image.createImage("/pu1.png");
                this.playerSprites[2] = Image.createImage("/pu2.png");
                
                this.frontSprites[0] = Image.createImage("/pd0.png");
                this.frontSprites[1] = Image.createImage("/pd1.png");
                this.frontSprites[2] = Image.createImage("/pd2.png");
                
                this.idleSprites[0] = Image.createImage("/ph0.png");
                this.idleSprites[1] = Image.createImage("/ph1.png");
                this.idleSprites[2] = Image.createImage("/ph2.png");
                
                this.playerLeftFrames[0] = Image.createImage("/pl0.png");
                this.playerLeftFrames[1] = Image.createImage("/pl1.png");
                
                this.playerRightFrames[0] = Image.createImage("/pr0.png");
                this.playerRightFrames[1] = Image.createImage("/pr1.png");
                
                this.leftFrames[0] = Image.createImage("/tr0.png");
                this.leftFrames[1] = Image.createImage("/tr1.png");
                
                this.rightAttackFrames[0] = Image.createImage("/tl0.png");
                this.rightAttackFrames[1] = Image.createImage("/tl1.png");
                
                this.flashFrames[0] = Image.createImage("/tu0.png");
                this.flashFrames[1] = Image.createImage("/tu1.png");
                
                this.rightFrames[0] = Image.createImage("/td0.png");
                this.rightFrames[1] = Image.createImage("/td1.png");
                
                this.enemyUpFrames = new Image[2];
                this.enemyLeftFrames = new Image[2];
                this.enemyLeftUpFrames = new Image[2];
                this.enemyLeftDownFrames = new Image[2];
                this.enemyRightFrames = new Image[2];
                this.enemyRightUpFrames = new Image[2];
                this.enemyRightDownFrames = new Image[2];
                this.enemyHitFrames = new Image[3];
                
                this.enemyUpFrames[0] = Image.createImage("/eu0.png");
                this.enemyUpFrames[1] = Image.createImage("/eu1.png");
                
                this.enemyLeftFrames[0] = Image.createImage("/el0.png");
                this.enemyLeftFrames[1] = Image.createImage("/el1.png");
                
                this.enemyRightFrames[0] = Image.createImage("/er0.png");
                this.enemyRightFrames[1] = Image.createImage("/er1.png");
                
                this.enemyLeftUpFrames[0] = Image.createImage("/elu0.png");
                this.enemyLeftUpFrames[1] = Image.createImage("/elu1.png");
                
                this.enemyLeftDownFrames[0] = Image.createImage("/eld0.png");
                this.enemyLeftDownFrames[1] = Image.createImage("/eld1.png");
                
                this.enemyRightUpFrames[0] = Image.createImage("/eru0.png");
                this.enemyRightUpFrames[1] = Image.createImage("/eru1.png");
                
                this.enemyRightDownFrames[0] = Image.createImage("/erd0.png");
                this.enemyRightDownFrames[1] = Image.createImage("/erd1.png");
                
                this.enemyHitFrames[0] = Image.createImage("/eh0.png");
                this.enemyHitFrames[1] = Image.createImage("/eh1.png");
                this.enemyHitFrames[2] = Image.createImage("/eh2.png");
                
                this.blastFrames[0] = Image.createImage("/bz0.png");
                this.blastFrames[1] = Image.createImage("/bz1.png");
                this.blastFrames[2] = Image.createImage("/bz2.png");
                this.blastFrames[3] = Image.createImage("/bz3.png");
                
                this.targetA = Image.createImage("/tomb1.png");
                this.targetB = Image.createImage("/tomb2.png");
                this.targetC = Image.createImage("/tomb3.png");
                
                this.blood = Image.createImage("/blood.png");  
                this.floorLeft = Image.createImage("/tree1.png");
                this.floorRight = Image.createImage("/tree2.png");
                
                this.playerWeapon1Left = Image.createImage("/wp1.png");
                this.crawlerSprite = Image.createImage("/wp1l.png");
                this.playerWeapon1Right = Image.createImage("/wp1r.png");
                this.playerWeapon2 = Image.createImage("/wp2.png");
                this.playerWeapon2Left = Image.createImage("/wp2l.png");
                this.playerWeapon2Right = Image.createImage("/wp2r.png");
                this.playerWeapon3 = Image.createImage("/wp3.png");
                
                this.ammoIconA = Image.createImage("/dwp1.png");
                this.ammoIconB = Image.createImage("/dwp2.png");
                this.ammoIconC = Image.createImage("/dwp3.png");
                this.ammoIconD = Image.createImage("/dwp4.png");
                
                this.crosshair = Image.createImage("/fire.png");
                
                this.hudTopMid = Image.createImage("/ptop.png");
                this.hudBottomMid = Image.createImage("/pbottom.png");
                this.hudCornerLeft = Image.createImage("/pleft.png");
                this.hudCornerRight = Image.createImage("/pright.png");
                
                this.hudTopOverlay = Image.createImage("/utop.png");
                this.hudBottomOverlay = Image.createImage("/ubottom.png");
                
                this.healthIcon = Image.createImage("/ihealth.png");
                this.hudTopLeftInner = Image.createImage("/iscore.png");
                this.hudBottomLeftInner = Image.createImage("/iweapon.png");
                
                this.debrisA = Image.createImage("/pts2.png");
                this.debrisB = Image.createImage("/pts5.png");
            } catch (Exception ex) {
                System.out.println("Error in image loading" + ex);
            }

            this.paused = false;
            this.imagesLoaded = true;
        }
    }
    
    // Releases the level images; the weapon, boss, death and digit images stay loaded.
    public final void unloadImages() {
        try {
            this.background1 = null;
            this.background2 = null;
            this.background3 = null;
            this.background4 = null;
            this.background5 = null;
            this.background6 = null;
            this.background7 = null;
            this.floorLeft = null;
            this.floorRight = null;
            this.targetA = null;
            this.targetB = null;
            this.targetC = null;
            this.blood = null;
            this.crawlerSprite = null;
            this.playerWeapon1Left = null;
            this.playerWeapon1Right = null;
            this.playerWeapon2 = null;
            this.playerWeapon2Left = null;
            this.playerWeapon2Right = null;
            this.playerWeapon3 = null;
            this.ammoIconA = null;
            this.ammoIconB = null;
            this.ammoIconC = null;
            this.ammoIconD = null;
            this.crosshair = null;
            this.playerSprites = null;
            this.playerLeftFrames = null;
            this.playerRightFrames = null;
            this.frontSprites = null;
            this.idleSprites = null;
            this.enemyHitFrames = null;
            this.enemyLeftFrames = null;
            this.enemyLeftDownFrames = null;
            this.enemyLeftUpFrames = null;
            this.enemyRightFrames = null;
            this.enemyRightUpFrames = null;
            this.enemyRightDownFrames = null;
            this.enemyUpFrames = null;
            this.blastFrames = null;
            this.leftFrames = null;
            this.rightAttackFrames = null;
            this.flashFrames = null;
            this.rightFrames = null;
            this.hudTopMid = null;
            this.hudBottomMid = null;
            this.hudCornerLeft = null;
            this.hudCornerRight = null;
            this.hudTopOverlay = null;
            this.hudBottomOverlay = null;
            this.healthIcon = null;
            this.hudTopLeftInner = null;
            this.hudBottomLeftInner = null;
            this.debrisA = null;
            this.debrisB = null;
            // Fields are cleared before the gc call so the collector can reclaim the bitmaps.
            System.gc();
            this.imagesLoaded = false;
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
        // Pausing happens only in phase 0. Other phases keep the current paused value.
        if (this.phase == 0) {
            this.paused = true;
        }

    }
    
    /**
     * Called each time the canvas becomes visible, so images dropped by unloadImages are reloaded
     * here.
     */
    public final void showNotify() {
        this.loadImages();
    }
    
    // Bounding-box tests between an object at (x1, y1) and another at (x2, y2).
    private static boolean collidesEnemy(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 20;
        int adjY1 = y1 - 20;
        
        int adjX2 = x2 - 8;
        int adjY2 = y2 - 10;

        return result = adjX1 + 40 >= adjX2 && adjX1 <= adjX2 + 16 && adjY2 + 20 >= adjY1 && adjY1 + 40 >= adjY2;
    }

    /**
     * Both boxes are 16x20 and centred on their points. They overlap when the centres differ by at
     * most 16 in x and 20 in y, bounds included.
     */
    private static boolean collidesTrap(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;
        
        int adjX2 = x2 - 8;
        int adjY2 = y2 - 10;
        
        return result = adjX1 + 16 >= adjX2 && adjX1 <= adjX2 + 16 && adjY2 + 20 >= adjY1 && adjY1 + 20 >= adjY2;
    }

    /**
     * The first box is 16x20, centred on (x1, y1). The second box is image1 with its top-left
     * corner at (x2, y2), using the image's own width and height.
     */
    private static boolean collidesPickup(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;

        return result = adjX1 + 16 >= x2 && adjX1 <= x2 + width2 && y2 + height2 >= adjY1 && adjY1 + 20 >= y2;
    }

    /**
     * Same geometry as collidesPickup: a centred 16x20 box against image1 placed by its top-left
     * corner.
     */
    private static boolean collidesBlast(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;

        return result = adjX1 + 16 >= x2 && adjX1 <= x2 + width2 && y2 + height2 >= adjY1 && adjY1 + 20 >= y2;
    }

    /**
     * x2 + 4 must fall within x1..x1 + 15. The two branches together accept y1 + 4 from y2 - 8 up
     * to y2 + 2 + range, where range is two thirds of image1's height minus 2. Example: height 30
     * gives range 18, so y1 + 4 may lie anywhere in y2 - 8 .. y2 + 20.
     */
    private static boolean collidesUpShot(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjX1 = y1 + 4;
        int adjX2 = x2 + 4;
        int adjY2 = y2 + 2;
        
        int range = height2 * 2 / 3 - 2;
        
        return result = x1 <= adjX2 && x1 + 15 >= adjX2 && adjX1 <= adjY2 && adjX1 + 10 >= adjY2 ? true : x1 <= adjX2 && x1 + 15 >= adjX2 && adjX1 >= adjY2 && adjX1 <= adjY2 + range;
    }

    /**
     * x1 must fall within x2..x2 + width2 - 4. The vertical window is the same as in
     * collidesUpShot, from y2 - 8 to y2 + 2 + range.
     */
    private static boolean collidesDownShot(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjX1 = y1 + 4;
        int adjX2 = width2 - 4;
        int adjY2 = y2 + 2;
        
        int range = height2 * 2 / 3 - 2;
        
        return result = x1 >= x2 && x2 + adjX2 >= x1 && adjX1 <= adjY2 && adjX1 + 10 >= adjY2 ? true : x1 >= x2 && x2 + adjX2 >= x1 && adjX1 >= adjY2 && adjX1 <= adjY2 + range;
    }

    /**
     * y1 + 4 must lie in y2 + 2 .. y2 + 2 + range. The two x branches together accept x1 from x2 -
     * 15 up to x2 + width2.
     */
    private static boolean collidesLeftShot(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjY1 = y1 + 4;
        int adjY2 = y2 + 2;
        
        int range = height2 * 2 / 3 - 2;
        
        return result = adjY1 >= adjY2 && adjY2 + range >= adjY1 && x1 <= x2 && x1 + 15 >= x2 ? true : adjY1 >= adjY2 && adjY2 + range >= adjY1 && x1 >= x2 && x1 <= x2 + width2;
    }

    /**
     * This uses the same x window as collidesLeftShot, but a narrower vertical one: y1 + 4 must
     * lie in y2 - 8 .. y2 + 2. Image height is not used here.
     */
    private static boolean collidesRightShot(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjY1 = y1 + 4;
        int adjY2 = y2 + 2;

        return result = adjY1 <= adjY2 && adjY1 + 10 >= adjY2 && x1 <= x2 && x1 + 15 >= x2 ? true : adjY1 <= adjY2 && adjY1 + 10 >= adjY2 && x1 >= x2 && x1 <= x2 + width2;
    }

    /**
     * Tests a 2-wide column running 180 up from (x1, y1), covering y1 - 180 .. y1, against a 20x24
     * box centred on (x2, y2).
     */
    private static boolean collidesWideLeft(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjY1 = y1 - 180;
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return result = x1 + 2 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= adjY1 && adjY1 + 180 >= adjY2;
    }

    /**
     * Tests a 2-wide column running 180 down from (x1, y1), covering y1 .. y1 + 180, against a
     * 20x24 box centred on (x2, y2).
     */
    private static boolean collidesWideUp(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return result = x1 + 2 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 180 >= adjY2;
    }

    /**
     * Tests a 2-high strip running 90 to the left of x1, covering x1 - 90 .. x1, against a 20x24
     * box centred on (x2, y2).
     */
    private static boolean collidesWideRight(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean 
        result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 90;
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return 
        result = adjX1 + 90 >= adjX2 && adjX1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 2 >= adjY2;
    }

    /**
     * Tests a 2-high strip running 90 to the right of x1, covering x1 .. x1 + 90, against a 20x24
     * box centred on (x2, y2).
     */
    private static boolean collidesWideDown(Image image, Image image1, int x1, int y1, int x2, int y2) {
        boolean 
        result = false;
        int width1 = image.getWidth();
        int height1 = image.getHeight();
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;

        return 
        result = x1 + 90 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 2 >= adjY2;
    }
	

   
}
