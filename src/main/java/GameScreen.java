/*
 * Runs one playable level of a scrolling top-down shooter on a MIDP GameCanvas. In phase 0, each
 * unpaused paint call both advances the game by one step and draws it, back to front: background,
 * blood, obstacles, weapon pickups, enemy bullets and enemies, grenade, player, points popups,
 * pickup message, trees and HUD. keyPressed and keyReleased mostly store input in shared fields
 * such as moveDirection, facing, firing and grenadeState, and the next paint acts on them.
 * Per-enemy, bullet and popup state lives in parallel int arrays indexed by slot; initSmall,
 * initMedium and initLarge rebuild these at 10, 15 or 20 slots and then call resetGame to fill
 * them. A few images load once in the constructor, while the level set is loaded by loadImages on
 * showNotify and dropped by unloadImages, which pauses the game in phase 0 so paint draws no
 * images while they are gone.
 */
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that owns every sprite and the per-frame state for players, enemies, points popups,
 * bullets and the grenade. The level images come and go with loadImages and unloadImages.
 */
final class GameScreen extends GameCanvas {
    /**
     * The midlet supplies the screen size, the clock whose elapsed count paint advances,
     * soundMode, the shot sound player, and the display and menu screen that both exits switch to.
     */
    ZombieAttack_M2 midlet;
    /**
     * Enemy slots whose index is below this count are fortified. They respawn with speed 4,
     * steering rate 4 and 30 health, draw the boss images, fire bullets, score fortifiedKillPoints
     * and use points5Image for their popup. With a count of 2 and 10 slots, slots 0 and 1 are
     * fortified and slots 2 to 9 are normal.
     */
    byte fortifiedCount;
    /**
     * Only phase 0 is played. paint updates and draws the level only in phase 0, the key handlers
     * act only in phase 0, and unloadImages pauses only in phase 0. With any other value, paint
     * leaves just the black fill.
     */
    byte phase;
    /**
     * Copied once from the midlet in the constructor. screenWidth also sets the range of the
     * camera offset scrollX, and resetGame derives the starting player and camera positions from
     * it.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Set at the end of loadImages and cleared by unloadImages. Repeated showNotify calls
     * therefore reload the level images only after an unload.
     */
    boolean imagesLoaded;
    /**
     * The game clock. paint adds one per unpaused phase-0 call, and timed rules divide it: pickups
     * spawn on multiples of 200 and despawn on multiples of 150, enemies shoot on multiples of 40
     * and step on multiples of 4, and blinking uses even values. resetGame sets it back to 0.
     */
    int frameCount;
    /**
     * Rebuilt from the two kill counters on every phase-0 paint rather than added to. A value
     * stored here from elsewhere lasts only until the next paint.
     */
    int score;
    /**
     * Runs 0, 1, ..., 1000 and then back to 0. Each value divisible by 10 adds one to the midlet
     * clock, giving about one tick per ten paints. The step from 1000 to 0 gives two ticks on
     * consecutive paints.
     */
    int counter;
    /**
     * While true, paint skips all game logic and draws only the PAUSED band, and the direction and
     * fire keys are ignored. loadImages clears it; unloadImages (in phase 0) and the pause soft
     * key set it.
     */
    boolean paused;
    /**
     * Random source for enemy spawn spots, speeds and steering rates, and for pickup spots and
     * kinds. Every draw is taken as Math.abs(nextInt() % n), which lands in 0..n - 1.
     */
    Random random = new Random();

    /**
     * Background pieces that paint places at fixed world x positions. Pieces 1 to 4 sit at x 0 and
     * 293; pieces 5 to 7 are tiled in six 40 px columns from x 59.
     */
    Image background1;
    Image background2;
    Image background3;
    Image background4;
    Image background5;
    Image background6;
    Image background7;
    
    /**
     * Tree images drawn over everything except the HUD, anchored to the bottom edge of the screen.
     */
    Image treeLeft;
    Image treeRight;
    
    /**
     * Obstacle images. Their widths and heights feed the side and vertical collision helpers, so
     * swapping an image changes where the player and enemies are stopped.
     */
    Image tomb1;
    Image tomb2;
    Image tomb3;
    
    /**
     * Drawn centred at each bloodX/bloodY pair on every paint, before the obstacles.
     */
    Image blood;
    /**
     * Player weapon overlays. weaponType 2 draws the playerWeapon1 set, 3 the playerWeapon2 set,
     * and 4 draws playerWeapon3, which is also the grenade image in flight. Weapon types 0 and 1
     * draw no overlay.
     */
    Image playerWeapon1Down;
    
    Image playerWeapon1Left;
    Image playerWeapon1Right;
    Image playerWeapon2Down;
    Image playerWeapon2Left;
    Image playerWeapon2Right;
    Image playerWeapon3;
    /**
     * Pickup images for kinds 1 to 4. Their sizes set the pickup hit box. They are loaded in the
     * constructor, so unloadImages leaves them in place.
     */
    Image gunWeapon1;
    Image gunWeapon2;
    Image gunWeapon3;
    Image gunWeapon4;
    
    /**
     * Drawn only for fortified slots: bossImage1 under the enemy body and bossImage2 over it, both
     * anchored top-centre on the enemy point.
     */
    Image bossImage1;
    Image bossImage2;
    
    /**
     * HUD weapon icons: ammoIconA for weapon types 0 and 1, B for 2, C for 3 and D for 4.
     */
    Image ammoIconA;
    Image ammoIconB;
    Image ammoIconC;
    Image ammoIconD;
    
    /**
     * Drawn at the gun's end on each shot. The tracer starts 2 px inside its top-left corner.
     */
    Image muzzleFlash;
    
    /**
     * HUD frame pieces. The health icon, inner panels and overlays are positioned from
     * hudCornerLeft's width and the heights of hudTopMid and hudBottomMid, so resizing these
     * images moves the rest.
     */
    Image hudCornerLeft;
    Image hudCornerRight;
    
    Image hudTopMid;
    Image hudBottomMid;
    Image hudTopLeftInner;
    Image hudBottomLeftInner;
    
    Image healthIcon;
    
    Image hudTopOverlay;
    Image hudBottomOverlay;
    
    /**
     * Rising popup images: points5Image for fortified slots and points2Image for the rest,
     * matching fortifiedKillPoints and normalKillPoints.
     */
    Image points2Image;
    Image points5Image;
    
    /**
     * Up and down hold three frames for the four-step walk cycle, left and right hold two for a
     * toggle, and hurt holds three for the contact-hit sequence. playerHurtFrames[0] is also the
     * first image passed to several collision helpers.
     */
    Image[] playerUpFrames;
    Image[] playerLeftFrames;
    Image[] playerRightFrames;
    Image[] playerDownFrames;
    Image[] playerHurtFrames;
    
    /**
     * Each walking direction has two frames chosen by enemyFrameIndex. enemyHitFrames holds the
     * hit frame and two death frames shown by enemy states 1, 2 and 3. enemyDownFrames is loaded
     * by the constructor instead of loadImages.
     */
    Image[] enemyHitFrames;
    Image[] enemyLeftFrames;
    Image[] enemyLeftDownFrames;
    Image[] enemyLeftUpFrames;
    Image[] enemyRightFrames;
    Image[] enemyRightUpFrames;
    Image[] enemyRightDownFrames;
    Image[] enemyUpFrames;
    Image[] enemyDownFrames;
    
    /**
     * Four explosion frames indexed by blastFrame. Frame 0 also draws enemy bullets, and its size
     * sets their hit box.
     */
    Image[] blastFrames;
    Image[] throwUpFrames;
    Image[] throwRightFrames; 
    Image[] throwDownFrames;
    Image[] throwLeftFrames;
    
    /**
     * Indexed directly by a single digit. The score and ammo code draws only numbers in ranges
     * where every extracted digit is 0..9.
     */
    Image[] digitImages;
    
    /**
     * Camera offset in pixels; world x minus scrollX gives screen x. Enemies, bullets, pickups,
     * obstacles, blood, popups and the grenade store world x, while the player stores screen x.
     */
    int scrollX;
    /**
     * Player centre in screen coordinates; every player sprite is drawn with anchor 3
     * (HCENTER|VCENTER). playerX changes only when the camera is at one end of its range, or when
     * pushback applies there.
     */
    int playerX;
    int playerY;
    /**
     * Damage taken: 5 per bullet hit and 2 per completed contact sequence. The health bar shows 50
     * - damage, and the contact sequence ends the game once damage reaches 50. resetGame sets it
     * to 0.
     */
    int damage;
    /**
     * The held direction as a keypad digit: 0 standing, 2 up, 4 left, 6 right, 8 down. A key press
     * sets it and a release clears it. paint handles shooting and the throw pose only while it is
     * 0.
     */
    int moveDirection;
    /**
     * Direction of the last released key: 2, 4, 6 or 8. A standing player is drawn and shoots this
     * way, and a grenade is thrown this way. resetGame starts it at 8.
     */
    int facing;
    /**
     * Player condition: 0 normal, 1 blinking after a hit, 2 and 3 the two hurt frames after
     * touching an enemy, 4 dying. Only state 0 tests for enemy contact, so the blink and the hurt
     * frames protect against repeated contact hits.
     */
    int actionState;
    /**
     * Shared timer for actionState. It counts 0..15 for the 16-paint blink, 0..2 for each hurt
     * frame and 0..4 for the dying frame, then resets to 0 as the state changes.
     */
    int actionTimer;
    /**
     * Player walk-cycle step. keyReleased resets it to 0 on every direction release.
     */
    int walkFrame;
    /**
     * 0 is the default weapon with unlimited shots, 1 to 3 are guns from pickups, and 4 is the
     * grenade. paint drops back to 0 once an ammo weapon's count is used up.
     */
    int weaponType;
    /**
     * Fire latch: 0 idle, 1 a shot is pending or held, 2 an automatic weapon (1 or 2) has just
     * hit. At the end of paint, a 2 plays the shot sound and becomes 1 again, so an automatic
     * weapon keeps hitting an enemy in line once per paint.
     */
    int firing;
    /**
     * Scratch value from the latest spawn roll: 0 spawns 30 px above the screen, 1 spawns on the
     * bottom edge.
     */
    int spawnSide;
    /**
     * Kills of normal and fortified slots since resetGame. score is derived from these two
     * counters.
     */
    int normalKills;
    int fortifiedKills;
    
    /**
     * Score per kill. The constructor and every init method set them to 2 and 5.
     */
    int normalKillPoints;
    int fortifiedKillPoints;
    /**
     * Ring index into the blood stain slots. Each kill steps it down by one and wraps from 0 to
     * the last slot, so once all 20 slots hold a stain the oldest is overwritten.
     */
    int freeSlot;
    /**
     * Read by keyPressed, which starts a throw only while it is 0. Also read by paint, which runs
     * the flight and the explosion and then returns it to 0.
     */
    int grenadeState;
    /**
     * 1 while the throw pose is showing. Only the standing branches of paint clear it, so a throw
     * made while walking shows its pose when the player next stands still.
     */
    int throwState;
    /**
     * Flight step counter for the grenade arc. It is reset at launch and when the explosion
     * starts.
     */
    int grenadeStep;
    /**
     * Grenade position, x in world coordinates so the grenade stays put on the ground while the
     * camera scrolls. It is taken from the player's centre at launch.
     */
    int grenadeX;
    int grenadeY;
    /**
     * Copy of facing taken at launch, so turning after the throw does not change the flight.
     */
    int grenadeDirection;
    /**
     * Explosion frame and clock, 0..3. It returns to 0 when the explosion ends, so the next blast
     * starts from frame 0.
     */
    int blastFrame;
    /**
     * Running count of live enemies inside the current shot line. The standing shot loops keep it
     * in step with enemyInLine.
     */
    int enemiesInLine;
    /**
     * Ammo for the current weapon. Fire presses and automatic hits spend it; pickups set it or add
     * to it. paint sets it to 0 above 999 and drops to weapon 0 when it is 0 or less.
     */
    int ammo;
    /**
     * Pixels the pickup message has risen from the bottom of the screen.
     */
    int messageOffset;
    /**
     * Index into the throw frame arrays, 0 or 1.
     */
    int throwFrame;
    
    /**
     * Per-slot enemy, points popup and bullet state lives in parallel arrays of 10. The same index
     * across these arrays describes one object, so they must keep the same length.
     */
    int[] enemyState = new int[10];
    /**
     * Keypad direction of the current steered step: 1 up-left, 2 up, 3 up-right, 4 left, 6 right,
     * 7 down-left, 8 down, 9 down-right; 5 is never used. A respawn sets it to 0, which matches no
     * movement case until the next steering update sets a direction.
     */
    int[] enemyMove = new int[10];
    /**
     * 0 while steering toward the player. 2, 4, 6 or 8 while walking straight to get round an
     * obstacle, until the enemy passes the player on that axis.
     */
    int[] enemyDetour = new int[10];
    /**
     * Paint counter for the hit and death frames; each of enemy states 1, 2 and 3 lasts four
     * paints.
     */
    int[] enemyFrame = new int[10];
    /**
     * Walk frame 0 or 1, toggled on every movement step.
     */
    int[] enemyFrameIndex = new int[10];
    /**
     * enemyX is a world x and enemyY a screen y, since the level does not scroll vertically. Both
     * give the sprite centre.
     */
    int[] enemyX = new int[10];
    int[] enemyY = new int[10];
    /**
     * Pixels moved per step; a step happens on every fourth paint. Normal slots roll 1..4,
     * fortified slots use 4.
     */
    int[] enemySpeed = new int[10];
    /**
     * Steering interval factor. The direction toward the player is recomputed every enemyRate * 2
     * - 1 paints, so rate 1 re-aims every paint and rate 4 every 7 paints.
     */
    int[] enemyRate = new int[10];
    /**
     * Normal slots start at 10 and fortified slots at 30. A hit takes 1 with weapon 0 or 1, 2 with
     * weapon 2, and 10 with weapon 3 or a grenade blast; a normal enemy therefore survives nine
     * pistol hits and dies on the tenth.
     */
    int[] enemyHealth = new int[10];
    /**
     * 1 while this enemy is counted in enemiesInLine, so entering and leaving the shot line change
     * the count once each.
     */
    int[] enemyInLine = new int[10];
    /**
     * 1 while this slot's points popup is rising. The popup belongs to the slot, and the enemy
     * respawns while its popup is still rising.
     */
    int[] pointsActive = new int[10];
    /**
     * World x and screen y of the popup, copied from the enemy at the end of its death.
     */
    int[] pointsX = new int[10];
    int[] pointsY = new int[10];
    int[] pointsFrame = new int[10];
    /**
     * Bullet position, world x and screen y. Each enemy slot has at most one bullet.
     */
    int[] bulletX = new int[10];
    int[] bulletY = new int[10];
    /**
     * 0 when the slot has no bullet, otherwise the keypad direction it flies in, copied from the
     * firing enemy's move direction. Only fortified slots set it to a non-zero value.
     */
    int[] bulletActive = new int[10];
    /**
     * Obstacle top-left corners in world coordinates: two tomb1, three tomb2 and two tomb3. Each X
     * array must stay as long as its Y array, because the loops run by the X length.
     */
    int[] tomb1X = {40, 40};
    int[] tomb1Y = {50, 130};
    int[] tomb2X = {160, 270, 200};
    int[] tomb2Y = {130, 140, 30};
    int[] tomb3X = {300, 250};
    int[] tomb3Y = {30, 75};
    /**
     * Blood stain centres in world coordinates, 20 slots. The value 1000 marks an empty slot;
     * every slot is drawn each paint, empty ones included.
     */
    int[] bloodX = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    int[] bloodY = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    /**
     * Two pickup slots holding world x, screen y and kind 1..4.
     */
    int[] pickupX = {0, 0};
    int[] pickupY = {0, 0};
    /**
     * Shared by both pickup slots. Cleared by resetGame, and by the pickup message once it has
     * risen the full screen height.
     */
    int pickupState;
    int[] pickupKind = {0, 0};
    
    /**
     * Player obstacle flags, each holding the result of the last tomb test in its direction. The
     * next walking step in that direction is skipped while the flag is true.
     */
    boolean blockedLeft;
    boolean blockedRight;
    boolean blockedUp;
    boolean blockedDown;
    /**
     * Scratch results of the enemy obstacle tests, overwritten for each tomb and read right after
     * the test.
     */
    boolean enemyBlockedLeft;
    boolean enemyBlockedRight;
    boolean enemyBlockedUp;
    boolean enemyBlockedDown;
    /**
     * Shot-line flags. Each holds the result for the last live enemy tested by its facing's shot
     * loop and keeps it until that loop runs again. keyReleased reads them to decide whether to
     * clear firing.
     */
    boolean targetLeft;
    boolean targetUp;
    boolean targetRight;
    boolean targetDown;
    /**
     * Scratch results of the contact, pickup, blast and bullet tests, read right after they are
     * set.
     */
    boolean hitPlayer;
    boolean pickedUp;
    boolean blastHit;
    boolean bulletHit;

    /**
     * Copies the screen size and loads the images that unloadImages never drops: the pickup
     * images, the enemy down frames and the boss images. The level images wait for loadImages.
     */
    public GameScreen(ZombieAttack_M2 midlet) {
        super(false);
        this.midlet = midlet;
        this.screenWidth = this.midlet.width;
        this.screenHeight = this.midlet.height;
        this.normalKillPoints = 2;
        this.fortifiedKillPoints = 5;
        
        try {
            this.gunWeapon1 = Image.createImage("/gwp1.png");
            this.gunWeapon2 = Image.createImage("/gwp2.png");
            this.gunWeapon3 = Image.createImage("/gwp3.png");
            this.gunWeapon4 = Image.createImage("/gwp4.png");
            
            this.enemyDownFrames = new Image[2];
            this.enemyDownFrames[0] = Image.createImage("/ed0.png");
            this.enemyDownFrames[1] = Image.createImage("/ed1.png");
            
            this.bossImage1 = Image.createImage("/boss1.png");
            this.bossImage2 = Image.createImage("/boss2.png");
        } catch (Exception ex) {
            // On a failure the message is printed and construction carries on. Because all loads
            // share one try block, the failing field and every later one in the block stay null.
            System.out.println("Error in image loading" + ex);
        }
    }

    /**
     * Loads the level images once per unload cycle, guarded by imagesLoaded, then clears paused so
     * paint runs the game again.
     */
    public final void loadImages() {
        if (!this.imagesLoaded) {
            midlet.menuScreen.requestRepaint();
            
            try {
                // These frame arrays are sized to match the files loaded below. paint indexes up
                // to playerUpFrames[2], playerDownFrames[2], playerHurtFrames[2] and
                // blastFrames[3].
                this.playerUpFrames = new Image[3];
                this.playerDownFrames = new Image[3];
                this.playerLeftFrames = new Image[2];
                this.playerRightFrames = new Image[2];
                this.throwRightFrames = new Image[2];
                this.throwLeftFrames = new Image[2];
                this.throwUpFrames = new Image[2];
                this.throwDownFrames = new Image[2];
                this.playerHurtFrames = new Image[3];
                this.blastFrames = new Image[4];
                this.digitImages = new Image[10];
                
                // Digit files are named by value, /0.png to /9.png, so digitImages[d] shows the
                // digit d.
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
                
                this.playerUpFrames[0] = Image.createImage("/pu0.png");
                this.playerUpFrames[1] = Image.createImage("/pu1.png");
                this.playerUpFrames[2] = Image.createImage("/pu2.png");
                
                this.playerDownFrames[0] = Image.createImage("/pd0.png");
                this.playerDownFrames[1] = Image.createImage("/pd1.png");
                this.playerDownFrames[2] = Image.createImage("/pd2.png");
                
                this.playerHurtFrames[0] = Image.createImage("/ph0.png");
                this.playerHurtFrames[1] = Image.createImage("/ph1.png");
                this.playerHurtFrames[2] = Image.createImage("/ph2.png");
                
                this.playerLeftFrames[0] = Image.createImage("/pl0.png");
                this.playerLeftFrames[1] = Image.createImage("/pl1.png");
                
                this.playerRightFrames[0] = Image.createImage("/pr0.png");
                this.playerRightFrames[1] = Image.createImage("/pr1.png");
                
                this.throwRightFrames[0] = Image.createImage("/tr0.png");
                this.throwRightFrames[1] = Image.createImage("/tr1.png");
                
                this.throwLeftFrames[0] = Image.createImage("/tl0.png");
                this.throwLeftFrames[1] = Image.createImage("/tl1.png");
                
                this.throwUpFrames[0] = Image.createImage("/tu0.png");
                this.throwUpFrames[1] = Image.createImage("/tu1.png");
                
                this.throwDownFrames[0] = Image.createImage("/td0.png");
                this.throwDownFrames[1] = Image.createImage("/td1.png");
                
                // enemyDownFrames is not created here because the constructor has already loaded
                // it.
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
                
                this.tomb1 = Image.createImage("/tomb1.png");
                this.tomb2 = Image.createImage("/tomb2.png");
                this.tomb3 = Image.createImage("/tomb3.png");
                
                this.blood = Image.createImage("/blood.png");  
                this.treeLeft = Image.createImage("/tree1.png");
                this.treeRight = Image.createImage("/tree2.png");
                
                this.playerWeapon1Left = Image.createImage("/wp1.png");
                this.playerWeapon1Down = Image.createImage("/wp1l.png");
                this.playerWeapon1Right = Image.createImage("/wp1r.png");
                this.playerWeapon2Down = Image.createImage("/wp2.png");
                this.playerWeapon2Left = Image.createImage("/wp2l.png");
                this.playerWeapon2Right = Image.createImage("/wp2r.png");
                this.playerWeapon3 = Image.createImage("/wp3.png");
                
                this.ammoIconA = Image.createImage("/dwp1.png");
                this.ammoIconB = Image.createImage("/dwp2.png");
                this.ammoIconC = Image.createImage("/dwp3.png");
                this.ammoIconD = Image.createImage("/dwp4.png");
                
                this.muzzleFlash = Image.createImage("/fire.png");
                
                this.hudTopMid = Image.createImage("/ptop.png");
                this.hudBottomMid = Image.createImage("/pbottom.png");
                this.hudCornerLeft = Image.createImage("/pleft.png");
                this.hudCornerRight = Image.createImage("/pright.png");
                
                this.hudTopOverlay = Image.createImage("/utop.png");
                this.hudBottomOverlay = Image.createImage("/ubottom.png");
                
                this.healthIcon = Image.createImage("/ihealth.png");
                this.hudTopLeftInner = Image.createImage("/iscore.png");
                this.hudBottomLeftInner = Image.createImage("/iweapon.png");
                
                this.points2Image = Image.createImage("/pts2.png");
                this.points5Image = Image.createImage("/pts5.png");
            } catch (Exception ex) {
                System.out.println("Error in image loading" + ex);
            }

            // Both flags are set after the try block, so they are set even when a load failed
            // partway through.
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
            this.treeLeft = null;
            this.treeRight = null;
            this.tomb1 = null;
            this.tomb2 = null;
            this.tomb3 = null;
            this.blood = null;
            this.playerWeapon1Down = null;
            this.playerWeapon1Left = null;
            this.playerWeapon1Right = null;
            this.playerWeapon2Down = null;
            this.playerWeapon2Left = null;
            this.playerWeapon2Right = null;
            this.playerWeapon3 = null;
            this.ammoIconA = null;
            this.ammoIconB = null;
            this.ammoIconC = null;
            this.ammoIconD = null;
            this.muzzleFlash = null;
            this.playerUpFrames = null;
            this.playerLeftFrames = null;
            this.playerRightFrames = null;
            this.playerDownFrames = null;
            this.playerHurtFrames = null;
            this.enemyHitFrames = null;
            this.enemyLeftFrames = null;
            this.enemyLeftDownFrames = null;
            this.enemyLeftUpFrames = null;
            this.enemyRightFrames = null;
            this.enemyRightUpFrames = null;
            this.enemyRightDownFrames = null;
            this.enemyUpFrames = null;
            this.blastFrames = null;
            this.throwRightFrames = null;
            this.throwLeftFrames = null;
            this.throwUpFrames = null;
            this.throwDownFrames = null;
            this.hudTopMid = null;
            this.hudBottomMid = null;
            this.hudCornerLeft = null;
            this.hudCornerRight = null;
            this.hudTopOverlay = null;
            this.hudBottomOverlay = null;
            this.healthIcon = null;
            this.hudTopLeftInner = null;
            this.hudBottomLeftInner = null;
            this.points2Image = null;
            this.points5Image = null;
            // System.gc only asks the VM to collect. The released images can be reclaimed once
            // nothing else refers to them.
            System.gc();
            // Clearing this lets the next loadImages call load everything again.
            this.imagesLoaded = false;
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
        // In phase 0 the game is paused while the level images are null, so paint takes the PAUSED
        // branch, which draws no images. loadImages clears paused again.
        if (this.phase == 0) {
            this.paused = true;
        }

    }
    
    /**
     * The platform calls showNotify just before the canvas is shown. Returning to the game
     * therefore reloads any images that unloadImages dropped.
     */
    public final void showNotify() {
        this.loadImages();
    }
    
    // Bounding-box tests between an object at (x1, y1) and another at (x2, y2).
    private static boolean collidesBlast(Image image, Image image1, int x1, int y1, int x2, int y2) {
        // The grenade is a 40x40 box and the enemy a 16x20 box, both centred on their points, and
        // touching edges count as overlap. The test passes when the enemy centre is within 28 px
        // horizontally and 30 px vertically: a grenade at (100, 100) hits an enemy at (128, 100)
        // but not one at (129, 100).
        int adjX1 = x1 - 20;
        int adjY1 = y1 - 20;
        
        int adjX2 = x2 - 8;
        int adjY2 = y2 - 10;

        return adjX1 + 40 >= adjX2 && adjX1 <= adjX2 + 16 && adjY2 + 20 >= adjY1 && adjY1 + 40 >= adjY2;
    }

    /**
     * Both boxes are 16x20 and centred on their points. Contact means the centres are at most 16
     * px apart horizontally and at most 20 px apart vertically, edges included.
     */
    private static boolean collidesEnemy(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;
        
        int adjX2 = x2 - 8;
        int adjY2 = y2 - 10;
        
        return adjX1 + 16 >= adjX2 && adjX1 <= adjX2 + 16 && adjY2 + 20 >= adjY1 && adjY1 + 20 >= adjY2;
    }

    /**
     * The player box is 16x20, centred on (x1, y1); the other box is image1's size with its
     * top-left corner at (x2, y2). Edges that only touch count as a hit.
     */
    private static boolean collidesBullet(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;

        return adjX1 + 16 >= x2 && adjX1 <= x2 + width2 && y2 + height2 >= adjY1 && adjY1 + 20 >= y2;
    }

    /**
     * Same geometry as collidesBullet: a centred 16x20 box against image1 placed by its top-left
     * corner.
     */
    private static boolean collidesPickup(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjX1 = x1 - 8;
        int adjY1 = y1 - 10;

        // Example: a 20x20 pickup with top-left (106, 105) against a player centred at (100, 100).
        // The player box spans 92..108 by 90..110 and overlaps 106..126 by 105..125, so the pickup
        // is collected.
        return adjX1 + 16 >= x2 && adjX1 <= x2 + width2 && y2 + height2 >= adjY1 && adjY1 + 20 >= y2;
    }

    /**
     * Used for movement to the right. (x1, y1) and (x2, y2) are the top-left corners of the mover
     * and the obstacle, both in screen coordinates. It is a hit when the obstacle's left edge plus
     * 4 falls within the first 15 px of the mover, and the vertical window shared with
     * collidesLeft also matches.
     */
    private static boolean collidesRight(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjY1 = y1 + 4;
        int adjX2 = x2 + 4;
        int adjY2 = y2 + 2;
        
        // range is the upper two thirds of the obstacle height minus 2 px. For a 30 px tall tomb
        // it is 30 * 2 / 3 - 2 = 18.
        int range = height2 * 2 / 3 - 2;
        
        // The two alternatives are: the mover's top is at most 10 px above the obstacle's top, or
        // it lies inside the obstacle's upper band. Example: mover at (100, 50), obstacle 30 px
        // tall at (110, 52). 110 + 4 = 114 lies in 100..115, and 50 + 4 = 54 lies in 44..72, so
        // the mover is blocked.
        return x1 <= adjX2 && x1 + 15 >= adjX2 && adjY1 <= adjY2 && adjY1 + 10 >= adjY2 || x1 <= adjX2 && x1 + 15 >= adjX2 && adjY1 >= adjY2 && adjY1 <= adjY2 + range;
    }

    /**
     * x1 must fall within x2..x2 + width2 - 4. The vertical window is the same as in
     * collidesRight, from y2 - 8 to y2 + 2 + range.
     */
    private static boolean collidesLeft(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();
        
        int adjY1 = y1 + 4;
        // Example: for a 24 px wide obstacle at x 100, a mover whose left x is 100..120 falls
        // inside the horizontal window.
        int adjWidth2 = width2 - 4;
        int adjY2 = y2 + 2;
        
        int range = height2 * 2 / 3 - 2;
        
        return x1 >= x2 && x2 + adjWidth2 >= x1 && adjY1 <= adjY2 && adjY1 + 10 >= adjY2 || x1 >= x2 && x2 + adjWidth2 >= x1 && adjY1 >= adjY2 && adjY1 <= adjY2 + range;
    }

    /**
     * Used for upward movement, with top-left corners as in collidesRight. The mover's top plus 4
     * must lie in y2 + 2 .. y2 + 2 + range. The boxes must also overlap across, taking the mover
     * as 15 px wide and the obstacle as its image width.
     */
    private static boolean collidesAbove(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();
        int height2 = image1.getHeight();

        int adjY1 = y1 + 4;
        int adjY2 = y2 + 2;
        
        int range = height2 * 2 / 3 - 2;
        
        // Example: a 20 px wide, 30 px tall obstacle at (100, 60) and a mover at (90, 70). 74 lies
        // in 62..80 and 100 lies in 90..105, so the mover is blocked.
        return adjY1 >= adjY2 && adjY2 + range >= adjY1 && x1 <= x2 && x1 + 15 >= x2 || adjY1 >= adjY2 && adjY2 + range >= adjY1 && x1 >= x2 && x1 <= x2 + width2;
    }

    /**
     * This uses the same x window as collidesAbove, but a narrower vertical one: y1 + 4 must
     * lie in y2 - 8 .. y2 + 2. Image height is not used here.
     */
    private static boolean collidesBelow(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int width2 = image1.getWidth();

        int adjY1 = y1 + 4;
        int adjY2 = y2 + 2;

        return adjY1 <= adjY2 && adjY1 + 10 >= adjY2 && x1 <= x2 && x1 + 15 >= x2 || adjY1 <= adjY2 && adjY1 + 10 >= adjY2 && x1 >= x2 && x1 <= x2 + width2;
    }

    /**
     * The shot line is a 2 px wide column from the player centre up 180 px; the target is a 20x24
     * box centred on the enemy. An enemy is in line when its centre x is within x1 - 12 .. x1 + 10
     * and its centre y within y1 - 192 .. y1 + 12, so an enemy overlapping the player slightly
     * from below also counts.
     */
    private static boolean shotLineUp(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int adjY1 = y1 - 180;
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return x1 + 2 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= adjY1 && adjY1 + 180 >= adjY2;
    }

    /**
     * The shot line runs 180 px down from the player centre. An enemy is in line when its centre x
     * is within x1 - 12 .. x1 + 10 and its centre y within y1 - 12 .. y1 + 192.
     */
    private static boolean shotLineDown(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return x1 + 2 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 180 >= adjY2;
    }

    /**
     * The shot line is a 90 px row, 2 px tall, ending at the player centre. An enemy is in line
     * when its centre x is within x1 - 100 .. x1 + 10 and its centre y within y1 - 12 .. y1 + 14.
     * The 90 px reach matches the missed-shot tracer.
     */
    private static boolean shotLineLeft(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int adjX1 = x1 - 90;
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;
        
        return adjX1 + 90 >= adjX2 && adjX1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 2 >= adjY2;
    }

    /**
     * The shot line runs 90 px right of the player centre. An enemy is in line when its centre x
     * is within x1 - 10 .. x1 + 100 and its centre y within y1 - 12 .. y1 + 14.
     */
    private static boolean shotLineRight(Image image, Image image1, int x1, int y1, int x2, int y2) {
        int adjX2 = x2 - 10;
        int adjY2 = y2 - 12;

        return x1 + 90 >= adjX2 && x1 <= adjX2 + 20 && adjY2 + 24 >= y1 && y1 + 2 >= adjY2;
    }
	

   

   /**
    * Each call is both a frame and a game step: while unpaused it advances the clocks, then in
    * phase 0 updates and draws each layer back to front, so later sections cover earlier ones.
    * Game state moves forward only when the canvas is repainted, and the key fields written since
    * the last call are acted on here.
    */
   public final void paint(Graphics graphics) {
      if(!this.paused) {
         // This clock update and the one below run in every phase while unpaused, before the phase
         // switch is reached.
         this.counter = this.counter < 1000?this.counter + 1:0;
         if(this.counter % 10 == 0) {
            this.midlet.clock.elapsed += 1;
         }

         // The clear is a fixed 250x320 rectangle, whatever screenWidth and screenHeight are.
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 250, 320);
         switch(this.phase) {
         case 0:
            // Counting only here means that a pause, or any phase other than 0, stops every timer
            // based on frameCount.
            ++this.frameCount;
            // When an ammo weapon runs dry the player returns to the default weapon 0, which never
            // uses ammo.
            if(this.weaponType > 0 && this.ammo <= 0) {
               this.ammo = 0;
               this.weaponType = 0;
            }

            // Two tall pieces per column: background1 and background3 at the top, background2 and
            // background4 from y 104, at world x 0 and 293.
            graphics.drawImage(this.background1, 0 - this.scrollX, 0, 20);
            graphics.drawImage(this.background2, 0 - this.scrollX, 104, 20);
            graphics.drawImage(this.background3, 293 - this.scrollX, 0, 20);
            graphics.drawImage(this.background4, 293 - this.scrollX, 104, 20);

            int i;
            int j;
            // Six 40 px columns from world x 59 cover x 59..298. background5 fills the top row,
            // background6 sits at y 172, and background7 fills the four rows at y 36, 70, 104 and
            // 138.
            for(i = 0; i < 6; ++i) {
               graphics.drawImage(this.background5, 59 + i * 40 - this.scrollX, 0, 20);
               graphics.drawImage(this.background6, 59 + i * 40 - this.scrollX, 172, 20);
               graphics.drawImage(this.background7, 59 + i * 40 - this.scrollX, 36, 20);
               graphics.drawImage(this.background7, 59 + i * 40 - this.scrollX, 70, 20);
               graphics.drawImage(this.background7, 59 + i * 40 - this.scrollX, 104, 20);
               graphics.drawImage(this.background7, 59 + i * 40 - this.scrollX, 138, 20);
            }

            // Stains are drawn before the tombs, so an obstacle covers any stain under it.
            for(i = 0; i < this.bloodX.length; ++i) {
               graphics.drawImage(this.blood, this.bloodX[i] - this.scrollX, this.bloodY[i], 3);
            }

            for(i = 0; i < this.tomb1X.length; ++i) {
               graphics.drawImage(this.tomb1, this.tomb1X[i] - this.scrollX, this.tomb1Y[i], 20);
            }

            for(i = 0; i < this.tomb2X.length; ++i) {
               graphics.drawImage(this.tomb2, this.tomb2X[i] - this.scrollX, this.tomb2Y[i], 20);
            }

            for(i = 0; i < this.tomb3X.length; ++i) {
               graphics.drawImage(this.tomb3, this.tomb3X[i] - this.scrollX, this.tomb3Y[i], 20);
            }

            // weapon pickups
            for(i = 0; i < this.pickupKind.length; ++i) {
               // pickupState drives the pickup cycle: 0 waiting, 1 pickup on the ground, 2–5
               // pickup message for weapons 1–4. Both pickup slots share this one state.
               switch(this.pickupState) {
               case 0:
                  if(this.frameCount % 200 == 0) {
                     // The pickup lands at world x 0..2 * screenWidth - 1 and y 35..159, with kind
                     // 1..4 choosing the weapon it gives.
                     this.pickupX[i] = Math.abs(this.random.nextInt() % (this.screenWidth * 2));
                     this.pickupY[i] = 35 + Math.abs(this.random.nextInt() % 125);
                     this.pickupKind[i] = 1 + Math.abs(this.random.nextInt() % 4);
                     this.pickupState = 1;
                  }
                  break;
               case 1:
                  // While a pickup lies on the ground, the next frameCount that is a multiple of
                  // 150 removes it. One spawned at frame 200 stays until 300; one spawned at 400
                  // stays until 450.
                  if(this.frameCount % 150 == 0) {
                     this.pickupState = 0;
                  }
                  switch(this.pickupKind[i]) {
                  case 1:
                     graphics.drawImage(this.gunWeapon1, this.pickupX[i] - this.scrollX, this.pickupY[i], 20);
                     // The pickup box is its image placed at screen x, found by subtracting
                     // scrollX from the stored world x.
                     this.pickedUp = collidesPickup(this.playerHurtFrames[0], this.gunWeapon1, this.playerX, this.playerY, this.pickupX[i] - this.scrollX, this.pickupY[i]);
                     if(this.pickedUp) {
                        // Picking up the weapon already held adds ammo; any other weapon is
                        // replaced with a fresh load. Example: weapon 1 with 12 rounds plus
                        // another pistol gives 62, while picking up kind 2 instead gives weapon 2
                        // with 50.
                        this.ammo = this.weaponType == 1?this.ammo + 50:50;
                        this.weaponType = 1;
                        // Clearing firing lets the next fire press start a clean shot with the new
                        // weapon, including its sound and ammo cost.
                        this.firing = 0;
                        // Leaving state 1 stops this loop from drawing or testing either pickup
                        // until the message has finished rising.
                        this.pickupState = 2;
                        this.messageOffset = 0;
                     }
                     break;
                  case 2:
                     graphics.drawImage(this.gunWeapon2, this.pickupX[i] - this.scrollX, this.pickupY[i], 20);
                     this.pickedUp = collidesPickup(this.playerHurtFrames[0], this.gunWeapon2, this.playerX, this.playerY, this.pickupX[i] - this.scrollX, this.pickupY[i]);
                     if(this.pickedUp) {
                        this.ammo = this.weaponType == 2?this.ammo + 50:50;
                        this.weaponType = 2;
                        this.firing = 0;
                        this.pickupState = 3;
                        this.messageOffset = 0;
                     }
                     break;
                  case 3:
                     graphics.drawImage(this.gunWeapon3, this.pickupX[i] - this.scrollX, this.pickupY[i], 20);
                     this.pickedUp = collidesPickup(this.playerHurtFrames[0], this.gunWeapon3, this.playerX, this.playerY, this.pickupX[i] - this.scrollX, this.pickupY[i]);
                     if(this.pickedUp) {
                        // The shotgun gives 10 shots per pickup and the grenade gives 3; the two
                        // pistols give 50.
                        this.ammo = this.weaponType == 3?this.ammo + 10:10;
                        this.weaponType = 3;
                        this.firing = 0;
                        this.pickupState = 4;
                        this.messageOffset = 0;
                     }
                     break;
                  case 4:
                     graphics.drawImage(this.gunWeapon4, this.pickupX[i] - this.scrollX, this.pickupY[i], 20);
                     this.pickedUp = collidesPickup(this.playerHurtFrames[0], this.gunWeapon4, this.playerX, this.playerY, this.pickupX[i] - this.scrollX, this.pickupY[i]);
                     if(this.pickedUp) {
                        this.ammo = this.weaponType == 4?this.ammo + 3:3;
                        this.weaponType = 4;
                        this.firing = 0;
                        this.pickupState = 5;
                        this.messageOffset = 0;
                     }
                     break;
                  default:
                     break;
                  }
                  break;
               default:
                  break;
               }
            }

            for(i = 0; i < this.enemyState.length; ++i) {
               // enemy bullet
               if(this.bulletActive[i] > 0) {
                  // Bullets move 6 px per paint on each axis they travel, so a diagonal bullet
                  // covers about 8.5 px per paint.
                  switch(this.bulletActive[i]) {
                  case 1:
                     this.bulletX[i] -= 6;
                     this.bulletY[i] -= 6;
                     break;
                  case 2:
                     this.bulletY[i] -= 6;
                     break;
                  case 3:
                     this.bulletX[i] += 6;
                     this.bulletY[i] -= 6;
                     break;
                  case 4:
                     this.bulletX[i] -= 6;
                     break;
                  case 6:
                     this.bulletX[i] += 6;
                     break;
                  case 7:
                     this.bulletX[i] -= 6;
                     this.bulletY[i] += 6;
                     break;
                  case 8:
                     this.bulletY[i] += 6;
                     break;
                  case 9:
                     this.bulletX[i] += 6;
                     this.bulletY[i] += 6;
                     break;
                  default:
                     break;
                  }

                  // Anchor 3 centres the bullet image on its point, so the hit test below converts
                  // that centre into a top-left corner.
                  graphics.drawImage(this.blastFrames[0], this.bulletX[i] - this.scrollX, this.bulletY[i], 3);
                  // The bullet box's top-left is taken as half the image width back from the
                  // centre on both axes, then passed with screen x to collidesBullet.
                  this.bulletHit = collidesBullet(this.playerHurtFrames[0], this.blastFrames[0], this.playerX, this.playerY, this.bulletX[i] - this.scrollX - this.blastFrames[0].getWidth() / 2, this.bulletY[i] - this.blastFrames[0].getWidth() / 2);
                  if(this.bulletHit) {
                     // A bullet hit costs 5 damage and starts the blink (state 1) directly,
                     // without the hurt frames or their extra 2 damage.
                     this.damage += 5;
                     this.actionState = 1;
                     this.bulletActive[i] = 0;
                  }

                  // A bullet that leaves the screen frees its slot, and the fortified enemy can
                  // then fire again.
                  if(this.bulletX[i] - this.scrollX < 0 || this.bulletX[i] - this.scrollX > this.screenWidth || this.bulletY[i] < 0 || this.bulletY[i] > this.screenHeight) {
                     this.bulletActive[i] = 0;
                  }
               }

               // Enemy state machine: 0 moving, 1 hit frame, 2 and 3 death frames, 4 respawn. All
               // hit tests look only at state 0, so states 1 to 4 cannot be hit again.
               switch(this.enemyState[i]) {
               case 0:
                  // Detour 0 steers toward the player; 2, 4, 6 and 8 are the straight walks
                  // handled further down.
                  switch(this.enemyDetour[i]) {
                  case 0:
                     // steer toward the player
                     if(this.frameCount % (this.enemyRate[i] * 2 - 1) == 0) {
                        // Steering compares the enemy's screen x with playerX and enemyY with
                        // playerY. It picks one of eight keypad directions toward the player. When
                        // both coordinates are equal no branch matches, so the previous direction
                        // is kept.
                        if(this.enemyX[i] - this.scrollX < this.playerX) {
                           // Example: an enemy at screen (50, 40) with the player at (120, 100) is
                           // left of and above the player, so it gets direction 9, down-right.
                           if(this.enemyY[i] < this.playerY) {
                              this.enemyMove[i] = 9;
                           } else if(this.enemyY[i] == this.playerY) {
                              this.enemyMove[i] = 6;
                           } else if(this.enemyY[i] > this.playerY) {
                              this.enemyMove[i] = 3;
                           }
                        } else if(this.enemyX[i] - this.scrollX == this.playerX) {
                           if(this.enemyY[i] < this.playerY) {
                              this.enemyMove[i] = 8;
                           } else if(this.enemyY[i] > this.playerY) {
                              this.enemyMove[i] = 2;
                           }
                        } else if(this.enemyX[i] - this.scrollX > this.playerX) {
                           if(this.enemyY[i] < this.playerY) {
                              this.enemyMove[i] = 7;
                           } else if(this.enemyY[i] == this.playerY) {
                              this.enemyMove[i] = 4;
                           } else if(this.enemyY[i] > this.playerY) {
                              this.enemyMove[i] = 1;
                           }
                        }
                     }

                     // The move direction chooses the sprite set, the bullet direction, which
                     // obstacle sides are tested and the step applied on every fourth paint.
                     switch(this.enemyMove[i]) {
                     case 1:
                        // A fortified enemy fires only while its centre is strictly inside the
                        // screen, on every 40th paint, and only when its previous bullet is gone.
                        // The bullet starts at the enemy centre and keeps this direction.
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 1;
                        }

                        // For fortified slots, the boss images and the marker text wrap the body
                        // sprite. Anchor 17 (TOP|HCENTER) places the images on the enemy point.
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // Obstacle tests use the sprite's top-left in screen coordinates (centre
                        // minus half the frame size) and the tomb's screen x. An up-left walker
                        // checks its top and its left side. A block from above nudges it
                        // down-right by enemySpeed and starts a straight left walk; a block on the
                        // left nudges it up-left and starts a straight up walk.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }

                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        // The same two tests run against every tomb2 obstacle. Each overlap
                        // applies its own nudge, so touching two obstacles in one paint moves the
                        // enemy twice.
                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }

                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        // Third obstacle group. A detour set by a later tomb replaces one set by
                        // an earlier tomb in the same paint.
                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftUpFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }

                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        // Movement happens only on every fourth paint, so speed 3 gives 3 px per 4
                        // paints on each axis.
                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] -= this.enemySpeed[i];
                           this.enemyX[i] -= this.enemySpeed[i];
                        }
                        break;
                     case 2:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 2;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyUpFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // Walking straight up tests only obstacles above. A block nudges the enemy
                        // down, then starts detour 6 (right) when its screen x is right of the
                        // player, otherwise detour 4 (left).
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyUpFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedUp) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyUpFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedUp) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyUpFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedUp) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        // One upward step of enemySpeed on every fourth paint, with the walk frame
                        // toggled.
                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] -= this.enemySpeed[i];
                        }
                        break;
                     case 3:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 3;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // An up-right walker checks its top and its right side. Either block
                        // nudges it down-left; a block from above starts a right detour, a block
                        // on the right an up detour.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           this.enemyBlockedRight = collidesRight(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }

                           if(this.enemyBlockedRight) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           this.enemyBlockedRight = collidesRight(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }

                           if(this.enemyBlockedRight) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedUp = collidesAbove(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           this.enemyBlockedRight = collidesRight(this.enemyRightUpFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightUpFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedUp) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }

                           if(this.enemyBlockedRight) {
                              this.enemyY[i] += this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 2;
                           }
                        }

                        // Up-right step: y falls and x rises by enemySpeed.
                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] -= this.enemySpeed[i];
                           this.enemyX[i] += this.enemySpeed[i];
                        }
                        break;
                     case 4:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 4;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyLeftFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // A left walker tests only its left side. A block nudges it right, then
                        // starts an up detour (2) when the enemy is below the player, otherwise a
                        // down detour (8).
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyLeftFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedLeft) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyLeftFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedLeft) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyLeftFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedLeft) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] += this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyX[i] -= this.enemySpeed[i];
                        }
                        break;
                     case 6:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 6;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyRightFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // A right walker tests only its right side. A block nudges it left, then
                        // starts an up detour when the enemy is below the player, otherwise a down
                        // detour.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyRightFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedRight) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyRightFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedRight) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyRightFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedRight) {
                              if(this.enemyY[i] > this.playerY) {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 2;
                              } else {
                                 this.enemyX[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 8;
                              }
                           }
                        }

                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyX[i] += this.enemySpeed[i];
                        }
                        break;
                     case 7:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 7;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // A down-left walker tests its left side and its underside. Either block
                        // nudges it up-right; a left block starts a down detour, a block below
                        // starts a left detour.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedLeft = collidesLeft(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyLeftDownFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyLeftDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedLeft) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] += this.enemySpeed[i];
                              this.enemyDetour[i] = 4;
                           }
                        }

                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] += this.enemySpeed[i];
                           this.enemyX[i] -= this.enemySpeed[i];
                        }
                        break;
                     case 8:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 8;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyDownFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // Walking straight down tests only obstacles below. A block nudges the
                        // enemy up, then starts a right detour when its screen x is right of the
                        // player, otherwise a left detour.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedDown = collidesBelow(this.enemyDownFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedDown) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedDown = collidesBelow(this.enemyDownFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedDown) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedDown = collidesBelow(this.enemyDownFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedDown) {
                              if(this.enemyX[i] - this.scrollX > this.playerX) {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 6;
                              } else {
                                 this.enemyY[i] -= this.enemySpeed[i];
                                 this.enemyDetour[i] = 4;
                              }
                           }
                        }

                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] += this.enemySpeed[i];
                        }
                        break;
                     case 9:
                        if(i < this.fortifiedCount && this.enemyX[i] - this.scrollX > 0 && this.enemyX[i] - this.scrollX < this.screenWidth && this.enemyY[i] > 0 && this.enemyY[i] < this.screenHeight && this.frameCount % 40 == 0 && this.bulletActive[i] == 0) {
                           this.bulletX[i] = this.enemyX[i];
                           this.bulletY[i] = this.enemyY[i];
                           this.bulletActive[i] = 9;
                        }

                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                        }

                        graphics.drawImage(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                        if(i < this.fortifiedCount) {
                           graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                           TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                        }

                        // A down-right walker tests its right side and its underside. Either block
                        // nudges it up-left; a right block starts a down detour, a block below
                        // starts a right detour.
                        for(j = 0; j < this.tomb1X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb1, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                           if(this.enemyBlockedRight) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }
                        }

                        for(j = 0; j < this.tomb2X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb2, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                           if(this.enemyBlockedRight) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }
                        }

                        for(j = 0; j < this.tomb3X.length; ++j) {
                           this.enemyBlockedRight = collidesRight(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           this.enemyBlockedDown = collidesBelow(this.enemyRightDownFrames[this.enemyFrameIndex[i]], this.tomb3, this.enemyX[i] - this.scrollX - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getWidth() / 2, this.enemyY[i] - this.enemyRightDownFrames[this.enemyFrameIndex[i]].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                           if(this.enemyBlockedRight) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 8;
                           }

                           if(this.enemyBlockedDown) {
                              this.enemyY[i] -= this.enemySpeed[i];
                              this.enemyX[i] -= this.enemySpeed[i];
                              this.enemyDetour[i] = 6;
                           }
                        }

                        if(this.frameCount % 4 == 0) {
                           this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                           this.enemyY[i] += this.enemySpeed[i];
                           this.enemyX[i] += this.enemySpeed[i];
                        }
                        break;
                     default:
                        break;
                     }
                     break;
                  // Straight up until the player is below the enemy, then steering resumes. During
                  // any detour there are no obstacle tests and no shots.
                  case 2:
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                     }

                     graphics.drawImage(this.enemyUpFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                        TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                     }

                     if(this.playerY > this.enemyY[i]) {
                        this.enemyDetour[i] = 0;
                     } else if(this.frameCount % 4 == 0) {
                        this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                        this.enemyY[i] -= this.enemySpeed[i];
                     }
                     break;
                  // Straight left until the enemy's screen x is less than playerX + 8, that is,
                  // until it is level with or past the player.
                  case 4:
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                     }

                     graphics.drawImage(this.enemyLeftFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                        TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                     }

                     if(this.playerX > this.enemyX[i] - this.scrollX - 8) {
                        this.enemyDetour[i] = 0;
                     } else if(this.frameCount % 4 == 0) {
                        this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                        this.enemyX[i] -= this.enemySpeed[i];
                     }
                     break;
                  // Straight right until the enemy's screen x is greater than playerX - 8.
                  case 6:
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                     }

                     graphics.drawImage(this.enemyRightFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                        TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                     }

                     if(this.playerX < this.enemyX[i] - this.scrollX + 8) {
                        this.enemyDetour[i] = 0;
                     } else if(this.frameCount % 4 == 0) {
                        this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                        this.enemyX[i] += this.enemySpeed[i];
                     }
                     break;
                  // Straight down until the enemy is below the player.
                  case 8:
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                     }

                     graphics.drawImage(this.enemyDownFrames[this.enemyFrameIndex[i]], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                     if(i < this.fortifiedCount) {
                        graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                        TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                     }

                     if(this.playerY < this.enemyY[i]) {
                        this.enemyDetour[i] = 0;
                     } else if(this.frameCount % 4 == 0) {
                        this.enemyFrameIndex[i] = this.enemyFrameIndex[i] < 1?this.enemyFrameIndex[i] + 1:0;
                        this.enemyY[i] += this.enemySpeed[i];
                     }
                     break;
                  default:
                     break;
                  }
                  break;
               // Shows the hit frame for four paints. The shot or blast has already taken the
               // health; only here is it checked, so an enemy at 0 or below goes on to die and any
               // other enemy returns to moving.
               case 1:
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                  }

                  graphics.drawImage(this.enemyHitFrames[0], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                     TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                  }

                  // enemyFrame goes 0, 1, 2, 3 over three paints, and the fourth paint takes the
                  // else branch. Each stage therefore lasts four paints, and a kill spends twelve
                  // paints in states 1 to 3.
                  if(this.enemyFrame[i] < 3) {
                     this.enemyFrame[i] += 1;
                  } else {
                     this.enemyFrame[i] = 0;
                     if(this.enemyHealth[i] <= 0) {
                        this.enemyState[i] = 2;
                     } else {
                        this.enemyState[i] = 0;
                     }
                  }
                  break;
               // First death frame for four paints, then state 3.
               case 2:
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                  }

                  graphics.drawImage(this.enemyHitFrames[1], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                     TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                  }

                  if(this.enemyFrame[i] < 3) {
                     this.enemyFrame[i] += 1;
                  } else {
                     this.enemyFrame[i] = 0;
                     this.enemyState[i] = 3;
                  }
                  break;
               // Second death frame for four paints, then the kill is recorded.
               case 3:
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage1, this.enemyX[i] - this.scrollX, this.enemyY[i] - 1, 17);
                  }

                  graphics.drawImage(this.enemyHitFrames[2], this.enemyX[i] - this.scrollX, this.enemyY[i], 3);
                  if(i < this.fortifiedCount) {
                     graphics.drawImage(this.bossImage2, this.enemyX[i] - this.scrollX, this.enemyY[i], 17);
                     TextDraw.drawText(graphics, "}", this.enemyX[i] - this.scrollX, this.enemyY[i] - 25, 20);
                  }

                  if(this.enemyFrame[i] < 3) {
                     this.enemyFrame[i] += 1;
                  } else {
                     // The death sequence ends by starting a rising points popup and a blood
                     // stain at the same spot. It then credits the kill to fortifiedKills for
                     // fortified slots and normalKills for the others; these feed the score below.
                     this.pointsX[i] = this.enemyX[i];
                     this.pointsY[i] = this.enemyY[i];
                     this.pointsFrame[i] = 0;
                     this.pointsActive[i] = 1;
                     // leave a blood stain in the next free slot
                     this.freeSlot = (this.freeSlot > 0?this.freeSlot:this.bloodX.length) - 1;
                     // The stain stores the enemy's world x, so it scrolls with the ground. With
                     // freeSlot 3 the stain goes to slot 2; with freeSlot 0 it wraps to slot 19.
                     this.bloodX[this.freeSlot] = this.enemyX[i];
                     this.bloodY[this.freeSlot] = this.enemyY[i];
                     if(i < this.fortifiedCount) {
                        ++this.fortifiedKills;
                     } else {
                        ++this.normalKills;
                     }

                     this.enemyFrame[i] = 0;
                     // State 4 respawns the slot on the next paint.
                     this.enemyState[i] = 4;
                  }
                  break;
               case 4:
                  // respawn
                  if(i < this.fortifiedCount) {
                     // Fortified slots always return with the same strong stats; normal slots
                     // reroll speed and steering rate from 1..4.
                     this.enemySpeed[i] = 4;
                     this.enemyRate[i] = 4;
                     this.enemyHealth[i] = 30;
                  } else {
                     this.enemySpeed[i] = 1 + Math.abs(this.random.nextInt() % 4);
                     this.enemyRate[i] = 1 + Math.abs(this.random.nextInt() % 4);
                     this.enemyHealth[i] = 10;
                  }

                  // Spawn x is world -20..352. y is 30 px above the top or exactly on the bottom
                  // edge, so new enemies enter from above or below the view.
                  this.enemyX[i] = -20 + Math.abs(this.random.nextInt() % 373);
                  this.spawnSide = Math.abs(this.random.nextInt() % 2);
                  switch(this.spawnSide) {
                  case 0:
                     this.enemyY[i] = -30;
                     break;
                  case 1:
                     this.enemyY[i] = this.screenHeight;
                     break;
                  default:
                     break;
                  }

                  // With enemyMove 0, no movement case runs until the next steering update picks a
                  // direction. Clearing bulletActive drops any bullet the old enemy still had in
                  // flight.
                  this.enemyMove[i] = 0;
                  this.enemyDetour[i] = 0;
                  this.enemyFrame[i] = 0;
                  this.enemyFrameIndex[i] = 0;
                  this.bulletActive[i] = 0;
                  this.enemyState[i] = 0;
                  break;
               default:
                  break;
               }
            }

            // grenadeState: 0 none, 1 flying, 2 exploding.
            switch(this.grenadeState) {
            case 1:
               // grenade in flight
               if(this.frameCount % 2 == 0) {
                  // grenadeStep counts flight steps 1..5 on even frames. After the fifth step it
                  // resets and the grenade switches to the explosion in grenadeState 2. A throw
                  // therefore lasts about 12 paint calls before exploding.
                  if(this.grenadeStep < 5) {
                     ++this.grenadeStep;
                  } else {
                     this.grenadeStep = 0;
                     this.grenadeState = 2;
                  }

                  // grenadeDirection is the throw direction in keypad numbering (2 up, 4 left, 6
                  // right, 8 down). Sideways throws move 10 px per step and arc: up for steps 1–2,
                  // then down for steps 3–5. Over the five steps a left throw lands 50 px left and
                  // 10 px lower than it started. Straight throws move 6 px per step with no arc.
                  switch(this.grenadeDirection) {
                  case 2:
                     this.grenadeY -= 6;
                     break;
                  case 4:
                     switch(this.grenadeStep) {
                     case 1:
                     case 2:
                        this.grenadeX -= 10;
                        this.grenadeY -= 10;
                        break;
                     case 3:
                     case 4:
                     case 5:
                        this.grenadeX -= 10;
                        this.grenadeY += 10;
                        break;
                     default:
                        break;
                     }
                     break;
                  case 6:
                     switch(this.grenadeStep) {
                     case 1:
                     case 2:
                        this.grenadeX += 10;
                        this.grenadeY -= 10;
                        break;
                     case 3:
                     case 4:
                     case 5:
                        this.grenadeX += 10;
                        this.grenadeY += 10;
                        break;
                     default:
                        break;
                     }
                     break;
                  case 8:
                     this.grenadeY += 6;
                     break;
                  default:
                     break;
                  }
               }

               // The grenade is drawn on every paint of its flight, odd paints included, at its
               // screen position.
               graphics.drawImage(this.playerWeapon3, this.grenadeX - this.scrollX, this.grenadeY, 3);
               break;
            case 2:
               // grenade explosion
               if(this.frameCount % 2 == 0) {
                  // blastFrame is both the explosion frame index into blastFrames and the explosion
                  // clock. It advances every second frame from 0 to 3, then grenadeState returns to
                  // 0. That makes blastFrames hold at least four frames.
                  if(this.blastFrame < 3) {
                     // The blast sound plays on the three steps that take blastFrame from 0 to 3.
                     // Any exception from the sound player is ignored.
                     if(this.midlet.soundMode == 0) {
                        try {
                           this.midlet.shotPlayer.start();
                        } catch (Exception e) {
                        }
                     }

                     ++this.blastFrame;
                  } else {
                     this.blastFrame = 0;
                     this.grenadeState = 0;
                  }
               }

               // blastFrame stays at 2 for two paint calls because it only advances on even frames.
               // Each enemy still takes the 10 damage once: a hit moves it to state 1, and the loop
               // only tests enemies in state 0.
               if(this.blastFrame == 2) {
                  for(i = 0; i < this.enemyState.length; ++i) {
                     if(this.enemyState[i] == 0) {
                        // The blast test uses the grenade's screen point and each enemy's screen
                        // point.
                        this.blastHit = collidesBlast(this.blastFrames[1], this.enemyHitFrames[0], this.grenadeX - this.scrollX, this.grenadeY, this.enemyX[i] - this.scrollX, this.enemyY[i]);
                        if(this.blastHit) {
                           this.enemyState[i] = 1;
                           // Example: a normal enemy at 10 health drops to 0 and dies after its
                           // hit frames; a fortified enemy at 30 drops to 20 and walks on.
                           this.enemyHealth[i] -= 10;
                        }
                     }
                  }
               }

               graphics.drawImage(this.blastFrames[this.blastFrame], this.grenadeX - this.scrollX, this.grenadeY, 3);
               break;
            default:
               break;
            }

            // Player actions. Case 0 falls into case 1, so a normal player checks contact and then
            // moves or shoots in the same paint. States 2 to 4 skip movement and shooting
            // entirely.
            switch(this.actionState) {
            case 0:
               for(i = 0; i < this.enemyState.length; ++i) {
                  if(this.enemyState[i] == 0) {
                     // Contact compares the player centre with each live enemy's screen point. Any
                     // single touch starts the hurt sequence.
                     this.hitPlayer = collidesEnemy(this.playerHurtFrames[0], this.enemyHitFrames[0], this.playerX, this.playerY, this.enemyX[i] - this.scrollX, this.enemyY[i]);
                     if(this.hitPlayer) {
                        this.actionState = 2;
                     }
                  }
               }
               // falls through
            case 1:
               // moveDirection 0 means standing: obstacle pushback, shooting and the pose, all in
               // the facing direction. Values 2, 4, 6 and 8 walk.
               switch(this.moveDirection) {
               case 0:
                  switch(this.facing) {
                  case 2:
                     // Even while standing, the player is pushed down 4 px for each tomb whose
                     // upper band still overlaps the player's top.
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb1, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb2, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb3, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     // enemiesInLine counts how many live enemies are currently in the line of
                     // fire. enemyInLine[j] records whether enemy j is already included, so each
                     // enemy adds or removes exactly one as it enters or leaves the line. The miss
                     // tracer below depends on enemiesInLine being 0 only when nobody is in line.
                     for(j = 0; j < this.enemyState.length; ++j) {
                        if(this.enemyState[j] == 0) {
                           this.targetUp = shotLineUp(this.playerUpFrames[0], this.enemyUpFrames[0], this.playerX, this.playerY, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                           if(this.targetUp) {
                              if(this.enemyInLine[j] == 0) {
                                 ++this.enemiesInLine;
                                 this.enemyInLine[j] = 1;
                              }

                              // Only the first enemy in line, in slot order, is hit each paint,
                              // because weapons 0 to 3 all move firing away from 1 on a hit. The
                              // muzzle flash and a tracer to that enemy are drawn first.
                              if(this.firing == 1) {
                                 graphics.drawImage(this.muzzleFlash, this.playerX - this.playerUpFrames[0].getWidth() / 2 + 4, this.playerY - this.playerUpFrames[0].getHeight() / 2 - 3, 20);
                                 graphics.setColor(200, 200, 200);
                                 graphics.drawLine(this.playerX - this.playerUpFrames[0].getWidth() / 2 + 4 + 2, this.playerY - this.playerUpFrames[0].getHeight() / 2 - 3 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                 this.enemyState[j] = 1;
                                 // Damage per hit is 1 for weapons 0 and 1, 2 for weapon 2 and 10
                                 // for weapon 3. Weapons 1 and 2 also spend a round per hit and
                                 // set firing to 2 for automatic fire; weapons 0 and 3 set it to 0
                                 // and need a new press.
                                 switch(this.weaponType) {
                                 case 0:
                                    this.enemyHealth[j] -= 1;
                                    this.firing = 0;
                                    break;
                                 case 1:
                                    --this.enemyHealth[j];
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 2:
                                    this.enemyHealth[j] -= 2;
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 3:
                                    this.enemyHealth[j] -= 10;
                                    this.firing = 0;
                                    break;
                                 default:
                                    break;
                                 }
                              }
                           } else if(this.enemyInLine[j] == 1) {
                              --this.enemiesInLine;
                              this.enemyInLine[j] = 0;
                           }
                        }
                     }

                     // shot with no target in line
                     if(this.enemiesInLine == 0 && this.firing == 1) {
                        graphics.setColor(200, 200, 200);
                        graphics.drawImage(this.muzzleFlash, this.playerX - this.playerUpFrames[0].getWidth() / 2 + 4, this.playerY - this.playerUpFrames[0].getHeight() / 2 - 3, 20);
                        // The miss tracer runs 180 px straight up from the muzzle, matching the
                        // reach of shotLineUp.
                        graphics.drawLine(this.playerX - this.playerUpFrames[0].getWidth() / 2 + 4 + 2, this.playerY - this.playerUpFrames[0].getHeight() / 2 - 3 + 2, this.playerX - this.playerUpFrames[0].getWidth() / 2 + 4 + 2, this.playerY - this.playerUpFrames[0].getHeight() / 2 - 3 + 2 - 180);
                        this.firing = 0;
                     }

                     // The pose is drawn after the tracer, so the sprite covers the tracer's
                     // start. In state 0 it is drawn every paint; in the blink state only on even
                     // frames.
                     if(this.actionState == 0) {
                        if(this.throwState == 1) {
                           // The throw animation alternates frames 0 and 1 over two paints, then
                           // clears throwState.
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           graphics.drawImage(this.throwUpFrames[this.throwFrame], this.playerX, this.playerY, 3);
                        } else {
                           graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                        }
                     } else {
                        // The blink timer counts 0..15, so the blink lasts 16 paints before
                        // actionState returns to 0 and contact hits count again.
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           if(this.frameCount % 2 == 0) {
                              graphics.drawImage(this.throwUpFrames[this.throwFrame], this.playerX, this.playerY, 3);
                           }
                        } else if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                        }
                     }
                     break;
                  case 4:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedLeft = collidesLeft(this.playerLeftFrames[0], this.tomb1, this.playerX - this.playerLeftFrames[0].getWidth() / 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedLeft) {
                           // Horizontal scrolling: scrollX is the camera offset and stays between
                           // 0 and screenWidth. The player's screen x (playerX) only moves when the
                           // camera is pinned at an edge. Pushback from a block undoes the last 4
                           // px step, either in the camera or in playerX, whichever moved.
                           if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                              this.scrollX += 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                              this.playerX += 4;
                           }
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedLeft = collidesLeft(this.playerLeftFrames[0], this.tomb2, this.playerX - this.playerLeftFrames[0].getWidth() / 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedLeft) {
                           if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                              this.scrollX += 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                              this.playerX += 4;
                           }
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedLeft = collidesLeft(this.playerLeftFrames[0], this.tomb3, this.playerX - this.playerLeftFrames[0].getWidth() / 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedLeft) {
                           if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                              this.scrollX += 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                              this.playerX += 4;
                           }
                        }
                     }

                     for(j = 0; j < this.enemyState.length; ++j) {
                        if(this.enemyState[j] == 0) {
                           // Same counting and single-hit rule as the upward loop, but each weapon
                           // draws its own muzzle offset and applies its damage inside its own
                           // case.
                           this.targetLeft = shotLineLeft(this.playerLeftFrames[0], this.enemyUpFrames[0], this.playerX, this.playerY, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                           if(this.targetLeft) {
                              if(this.enemyInLine[j] == 0) {
                                 ++this.enemiesInLine;
                                 this.enemyInLine[j] = 1;
                              }

                              if(this.firing == 1) {
                                 switch(this.weaponType) {
                                 case 0:
                                    // Muzzle offsets differ per weapon because each gun image has
                                    // a different length. The tracer starts 2 px inside the
                                    // muzzle flash image.
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 1;
                                    this.firing = 0;
                                    break;
                                 case 1:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    --this.enemyHealth[j];
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 2:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 7, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 7 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 2;
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 3:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 10, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 10 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 10;
                                    this.firing = 0;
                                    break;
                                 default:
                                    break;
                                 }
                              }
                           } else if(this.enemyInLine[j] == 1) {
                              --this.enemiesInLine;
                              this.enemyInLine[j] = 0;
                           }
                        }
                     }

                     // shot with no target in line
                     if(this.enemiesInLine == 0 && this.firing == 1) {
                        // A missed shot draws a tracer about 90 px left from the muzzle, matching
                        // the reach of shotLineLeft.
                        switch(this.weaponType) {
                        case 0:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2 - 90, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        case 1:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 4 + 2 - 90, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        case 2:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 7, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 7 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 9 + 2 - 90, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 5 + 2);
                           break;
                        case 3:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 10, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 10 + 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 10 + 2 - 90, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        default:
                           break;
                        }

                        // firing is cleared for every weapon on a miss, so even an automatic
                        // weapon fires again only after a new press.
                        this.firing = 0;
                     }

                     // The standing left pose adds the weapon overlay for weapons 2 to 4. While
                     // throwState is 1, the throw frames replace both.
                     if(this.actionState == 0) {
                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           graphics.drawImage(this.throwLeftFrames[this.throwFrame], this.playerX, this.playerY, 3);
                        } else {
                           graphics.drawImage(this.playerLeftFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Left, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 3, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Left, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 6, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerLeftFrames[0].getWidth() / 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 4, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     } else {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           if(this.frameCount % 2 == 0) {
                              graphics.drawImage(this.throwLeftFrames[this.throwFrame], this.playerX, this.playerY, 3);
                           }
                        } else if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerLeftFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Left, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 3, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Left, this.playerX - this.playerLeftFrames[0].getWidth() / 2 - 6, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerLeftFrames[0].getWidth() / 2, this.playerY - this.playerLeftFrames[0].getHeight() / 2 + 4, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     }
                     break;
                  case 6:
                     // A block on the right undoes the last 4 px step: in scrollX while the player
                     // is centred and the camera is short of its right end, otherwise in playerX.
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedRight = collidesRight(this.playerRightFrames[0], this.tomb1, this.playerX - this.playerRightFrames[0].getWidth() / 2, this.playerY - this.playerRightFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedRight) {
                           if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                              this.scrollX -= 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                              this.playerX -= 4;
                           }
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedRight = collidesRight(this.playerRightFrames[0], this.tomb2, this.playerX - this.playerRightFrames[0].getWidth() / 2, this.playerY - this.playerRightFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedRight) {
                           if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                              this.scrollX -= 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                              this.playerX -= 4;
                           }
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedRight = collidesRight(this.playerRightFrames[0], this.tomb3, this.playerX - this.playerRightFrames[0].getWidth() / 2, this.playerY - this.playerRightFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedRight) {
                           if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                              this.scrollX -= 4;
                           } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                              this.playerX -= 4;
                           }
                        }
                     }

                     for(j = 0; j < this.enemyState.length; ++j) {
                        if(this.enemyState[j] == 0) {
                           // Muzzle offsets to the right are +16 px from the sprite's left edge
                           // for weapons 0 and 1, +19 for weapon 2 and +23 for weapon 3.
                           this.targetRight = shotLineRight(this.playerRightFrames[0], this.enemyUpFrames[0], this.playerX, this.playerY, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                           if(this.targetRight) {
                              if(this.enemyInLine[j] == 0) {
                                 ++this.enemiesInLine;
                                 this.enemyInLine[j] = 1;
                              }

                              if(this.firing == 1) {
                                 switch(this.weaponType) {
                                 case 0:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 1;
                                    this.firing = 0;
                                    break;
                                 case 1:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    --this.enemyHealth[j];
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 2:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 19, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 5, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 19 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 5 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 2;
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 3:
                                    graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 23, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                                    graphics.setColor(200, 200, 200);
                                    graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 23 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                    this.enemyState[j] = 1;
                                    this.enemyHealth[j] -= 10;
                                    this.firing = 0;
                                    break;
                                 default:
                                    break;
                                 }
                              }
                           } else if(this.enemyInLine[j] == 1) {
                              --this.enemiesInLine;
                              this.enemyInLine[j] = 0;
                           }
                        }
                     }

                     // shot with no target in line
                     if(this.enemiesInLine == 0 && this.firing == 1) {
                        // A missed shot draws a tracer about 90 px to the right from the muzzle.
                        switch(this.weaponType) {
                        case 0:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2 + 90, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        case 1:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 16 + 2 + 90, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        case 2:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 19, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 5, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 19 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 5 + 2, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 22 + 2 + 90, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 5 + 2);
                           break;
                        case 3:
                           graphics.drawImage(this.muzzleFlash, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 23, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6, 20);
                           graphics.setColor(200, 200, 200);
                           graphics.drawLine(this.playerX - this.playerRightFrames[0].getWidth() / 2 + 23 + 2, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 23 + 2 + 90, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 6 + 2);
                           break;
                        default:
                           break;
                        }

                        this.firing = 0;
                     }

                     // The standing right pose adds the weapon overlay for weapons 2 to 4, or
                     // shows the throw frames while throwState is 1.
                     if(this.actionState == 0) {
                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           graphics.drawImage(this.throwRightFrames[this.throwFrame], this.playerX, this.playerY, 3);
                        } else {
                           graphics.drawImage(this.playerRightFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Right, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 4, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 7, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Right, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 11, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 12, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 4, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     } else {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           if(this.frameCount % 2 == 0) {
                              graphics.drawImage(this.throwRightFrames[this.throwFrame], this.playerX, this.playerY, 3);
                           }
                        } else if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerRightFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Right, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 4, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 7, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Right, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 11, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerRightFrames[0].getWidth() / 2 + 12, this.playerY - this.playerRightFrames[0].getHeight() / 2 + 4, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     }
                     break;
                  case 8:
                     // Standing and facing down, the player is pushed up 4 px for each tomb whose
                     // top band its lower part overlaps.
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb1, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb2, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb3, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     // Facing down, the pose is drawn before the shot loop, so the muzzle flash
                     // and tracer are drawn over the player.
                     if(this.actionState == 0) {
                        if(this.throwState != 1) {
                           graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              // This indexes playerDownFrames by walkFrame, unlike the neighbouring
                              // lines. The value left by the last walk cycle (0..3) therefore
                              // selects which frame's size positions the weapon.
                              graphics.drawImage(this.playerWeapon1Down, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Down, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 11, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                              break;
                           default:
                              break;
                           }
                        } else {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           graphics.drawImage(this.throwDownFrames[this.throwFrame], this.playerX, this.playerY, 3);
                        }
                     } else {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.throwState == 1) {
                           if(this.throwFrame < 1) {
                              ++this.throwFrame;
                           } else {
                              this.throwFrame = 0;
                              this.throwState = 0;
                           }

                           if(this.frameCount % 2 == 0) {
                              graphics.drawImage(this.throwDownFrames[this.throwFrame], this.playerX, this.playerY, 3);
                           }
                        } else if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Down, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Down, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 11, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerDownFrames[this.walkFrame].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     }

                     // Same single-hit rule as the upward loop, with the muzzle 14 px below the
                     // top of the sprite.
                     for(j = 0; j < this.enemyState.length; ++j) {
                        if(this.enemyState[j] == 0) {
                           this.targetDown = shotLineDown(this.playerDownFrames[0], this.enemyUpFrames[0], this.playerX, this.playerY, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                           if(this.targetDown) {
                              if(this.enemyInLine[j] == 0) {
                                 ++this.enemiesInLine;
                                 this.enemyInLine[j] = 1;
                              }

                              if(this.firing == 1) {
                                 graphics.drawImage(this.muzzleFlash, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 14, 20);
                                 graphics.setColor(200, 200, 200);
                                 graphics.drawLine(this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4 + 2, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 14 + 2, this.enemyX[j] - this.scrollX, this.enemyY[j]);
                                 this.enemyState[j] = 1;
                                 switch(this.weaponType) {
                                 case 0:
                                    this.enemyHealth[j] -= 1;
                                    this.firing = 0;
                                    break;
                                 case 1:
                                    --this.enemyHealth[j];
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 2:
                                    this.enemyHealth[j] -= 2;
                                    --this.ammo;
                                    this.firing = 2;
                                    break;
                                 case 3:
                                    this.enemyHealth[j] -= 10;
                                    this.firing = 0;
                                    break;
                                 default:
                                    break;
                                 }
                              }
                           } else if(this.enemyInLine[j] == 1) {
                              --this.enemiesInLine;
                              this.enemyInLine[j] = 0;
                           }
                        }
                     }

                     // shot with no target in line
                     if(this.enemiesInLine == 0 && this.firing == 1) {
                        graphics.drawImage(this.muzzleFlash, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 14, 20);
                        graphics.setColor(200, 200, 200);
                        // The miss tracer runs down about 180 px from the muzzle.
                        graphics.drawLine(this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4 + 2, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 14 + 2, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4 + 1, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 14 + 180);
                        this.firing = 0;
                     }
                     break;
                  default:
                     break;
                  }
                  break;
               // The step uses blockedUp from the previous paint, before this paint's tests update
               // it. The player moves up only while playerY is above 32, so from 36 one step
               // reaches 32 and stops there. Each tomb the new position overlaps pushes it back 4
               // px.
               case 2:
                  if(!this.blockedUp && this.playerY > 32) {
                     this.playerY -= 4;
                  }

                  // walkFrame is the walk-cycle counter for the player. Up and down
                  // walking cycle 0,1,2,3 through sprite frames 0,1,0,2. Left and right toggle
                  // 0/1.
                  switch(this.walkFrame) {
                  case 0:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb1, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb2, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb3, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     // Walking while blinking still counts down the blink timer, and the sprite
                     // shows only on even frames.
                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                     }

                     // walkFrame advances on every paint, so one four-step cycle takes four
                     // paints.
                     this.walkFrame = 1;
                     break;
                  case 1:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[1], this.tomb1, this.playerX - this.playerUpFrames[1].getWidth() / 2, this.playerY - this.playerUpFrames[1].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[1], this.tomb2, this.playerX - this.playerUpFrames[1].getWidth() / 2, this.playerY - this.playerUpFrames[1].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[1], this.tomb3, this.playerX - this.playerUpFrames[1].getWidth() / 2, this.playerY - this.playerUpFrames[1].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerUpFrames[1], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerUpFrames[1], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 2;
                     break;
                  case 2:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb1, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb2, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[0], this.tomb3, this.playerX - this.playerUpFrames[0].getWidth() / 2, this.playerY - this.playerUpFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerUpFrames[0], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 3;
                     break;
                  case 3:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[2], this.tomb1, this.playerX - this.playerUpFrames[2].getWidth() / 2, this.playerY - this.playerUpFrames[2].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[2], this.tomb2, this.playerX - this.playerUpFrames[2].getWidth() / 2, this.playerY - this.playerUpFrames[2].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedUp = collidesAbove(this.playerUpFrames[2], this.tomb3, this.playerX - this.playerUpFrames[2].getWidth() / 2, this.playerY - this.playerUpFrames[2].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedUp) {
                           this.playerY += 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerUpFrames[2], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerUpFrames[2], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 0;
                     break;
                  default:
                     break;
                  }
                  break;
               case 4:
                  if(!this.blockedLeft) {
                     // Walking left scrolls the camera while the player is centred. It moves
                     // playerX only at the level edges. Each step is 4 px, so playerX must stay a
                     // multiple of 4 relative to screenWidth / 2 for the equality test to keep
                     // matching.
                     if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                        this.scrollX -= 4;
                     } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                        // Example with screenWidth 240: once scrollX reaches 0, the player leaves
                        // x 120 and can walk to x 0. Walking right then brings it back to 120
                        // before the camera moves again.
                        this.playerX -= 4;
                     }
                  }

                  // Left and right walking toggle walkFrame between 0 and 1 before the obstacle
                  // tests, so the tests use the frame about to be drawn.
                  switch(this.walkFrame) {
                  case 0:
                     this.walkFrame = 1;
                     break;
                  case 1:
                     this.walkFrame = 0;
                     break;
                  default:
                     break;
                  }

                  // Each overlapping tomb undoes one 4 px step: in scrollX while the player is
                  // centred, otherwise in playerX.
                  for(j = 0; j < this.tomb1X.length; ++j) {
                     this.blockedLeft = collidesLeft(this.playerLeftFrames[this.walkFrame], this.tomb1, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                     if(this.blockedLeft) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                           this.scrollX += 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                           this.playerX += 4;
                        }
                     }
                  }

                  for(j = 0; j < this.tomb2X.length; ++j) {
                     this.blockedLeft = collidesLeft(this.playerLeftFrames[this.walkFrame], this.tomb2, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                     if(this.blockedLeft) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                           this.scrollX += 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                           this.playerX += 4;
                        }
                     }
                  }

                  for(j = 0; j < this.tomb3X.length; ++j) {
                     this.blockedLeft = collidesLeft(this.playerLeftFrames[this.walkFrame], this.tomb3, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                     if(this.blockedLeft) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX > 0) {
                           this.scrollX += 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX > this.screenWidth / 2 || this.scrollX == 0 && this.playerX > 0) {
                           this.playerX += 4;
                        }
                     }
                  }

                  if(this.actionState == 0) {
                     graphics.drawImage(this.playerLeftFrames[this.walkFrame], this.playerX, this.playerY, 3);
                     switch(this.weaponType) {
                     case 2:
                        graphics.drawImage(this.playerWeapon1Left, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2 - 3, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                        break;
                     case 3:
                        graphics.drawImage(this.playerWeapon2Left, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2 - 6, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                        break;
                     case 4:
                        graphics.drawImage(this.playerWeapon3, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 4, 20);
                        break;
                     default:
                        break;
                     }
                  } else {
                     if(this.actionTimer < 15) {
                        ++this.actionTimer;
                     } else {
                        this.actionTimer = 0;
                        this.actionState = 0;
                     }

                     if(this.frameCount % 2 == 0) {
                        graphics.drawImage(this.playerLeftFrames[this.walkFrame], this.playerX, this.playerY, 3);
                        switch(this.weaponType) {
                        case 2:
                           graphics.drawImage(this.playerWeapon1Left, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2 - 5, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                           break;
                        case 3:
                           graphics.drawImage(this.playerWeapon2Left, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2 - 3, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                           break;
                        case 4:
                           graphics.drawImage(this.playerWeapon3, this.playerX - this.playerLeftFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerLeftFrames[this.walkFrame].getHeight() / 2 + 4, 20);
                           break;
                        default:
                           break;
                        }
                     }
                  }
                  break;
               case 6:
                  if(!this.blockedRight) {
                     // Mirror of the left walk. The camera moves right while the player is centred
                     // and has not reached screenWidth; otherwise playerX moves.
                     if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                        // Example with screenWidth 240: the player stays at x 120 while scrollX
                        // runs from 120 up to 240. Only then does playerX move on toward 240.
                        this.scrollX += 4;
                     } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                        this.playerX += 4;
                     }
                  }

                  switch(this.walkFrame) {
                  case 0:
                     this.walkFrame = 1;
                     break;
                  case 1:
                     this.walkFrame = 0;
                     break;
                  default:
                     break;
                  }

                  for(j = 0; j < this.tomb1X.length; ++j) {
                     this.blockedRight = collidesRight(this.playerRightFrames[this.walkFrame], this.tomb1, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                     if(this.blockedRight) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                           this.scrollX -= 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                           this.playerX -= 4;
                        }
                     }
                  }

                  for(j = 0; j < this.tomb2X.length; ++j) {
                     this.blockedRight = collidesRight(this.playerRightFrames[this.walkFrame], this.tomb2, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                     if(this.blockedRight) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                           this.scrollX -= 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                           this.playerX -= 4;
                        }
                     }
                  }

                  for(j = 0; j < this.tomb3X.length; ++j) {
                     this.blockedRight = collidesRight(this.playerRightFrames[this.walkFrame], this.tomb3, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                     if(this.blockedRight) {
                        if(this.playerX == this.screenWidth / 2 && this.scrollX < this.screenWidth) {
                           this.scrollX -= 4;
                        } else if(this.scrollX == this.screenWidth && this.playerX < this.screenWidth || this.scrollX == 0 && this.playerX < this.screenWidth / 2) {
                           this.playerX -= 4;
                        }
                     }
                  }

                  if(this.actionState == 0) {
                     graphics.drawImage(this.playerRightFrames[this.walkFrame], this.playerX, this.playerY, 3);
                     switch(this.weaponType) {
                     case 2:
                        graphics.drawImage(this.playerWeapon1Right, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 4, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 7, 20);
                        break;
                     case 3:
                        graphics.drawImage(this.playerWeapon2Right, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 11, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                        break;
                     case 4:
                        graphics.drawImage(this.playerWeapon3, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 12, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 4, 20);
                        break;
                     default:
                        break;
                     }
                  } else {
                     if(this.actionTimer < 15) {
                        ++this.actionTimer;
                     } else {
                        this.actionTimer = 0;
                        this.actionState = 0;
                     }

                     if(this.frameCount % 2 == 0) {
                        graphics.drawImage(this.playerRightFrames[this.walkFrame], this.playerX, this.playerY, 3);
                        switch(this.weaponType) {
                        case 2:
                           graphics.drawImage(this.playerWeapon1Right, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 4, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 7, 20);
                           break;
                        case 3:
                           graphics.drawImage(this.playerWeapon2Right, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 11, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 8, 20);
                           break;
                        case 4:
                           graphics.drawImage(this.playerWeapon3, this.playerX - this.playerRightFrames[this.walkFrame].getWidth() / 2 + 12, this.playerY - this.playerRightFrames[this.walkFrame].getHeight() / 2 + 4, 20);
                           break;
                        default:
                           break;
                        }
                     }
                  }
                  break;
               case 8:
                  // Walking down moves only while playerY is below 176, the counterpart of the
                  // upward limit of 32.
                  if(!this.blockedDown && this.playerY < 176) {
                     this.playerY += 4;
                  }

                  switch(this.walkFrame) {
                  case 0:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb1, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb2, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb3, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     // Of the downward cycle, only the first step draws the weapon overlay; steps
                     // 1 to 3 draw the body alone. Walking up draws no overlay at all.
                     if(this.actionState == 0) {
                        graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                        switch(this.weaponType) {
                        case 2:
                           graphics.drawImage(this.playerWeapon1Down, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 8, 20);
                           break;
                        case 3:
                           graphics.drawImage(this.playerWeapon2Down, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 11, 20);
                           break;
                        case 4:
                           graphics.drawImage(this.playerWeapon3, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 8, 20);
                           break;
                        default:
                           break;
                        }
                     } else {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                           switch(this.weaponType) {
                           case 2:
                              graphics.drawImage(this.playerWeapon1Down, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           case 3:
                              graphics.drawImage(this.playerWeapon2Down, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 5, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 11, 20);
                              break;
                           case 4:
                              graphics.drawImage(this.playerWeapon3, this.playerX - this.playerDownFrames[0].getWidth() / 2 + 4, this.playerY - this.playerDownFrames[0].getHeight() / 2 + 8, 20);
                              break;
                           default:
                              break;
                           }
                        }
                     }

                     this.walkFrame = 1;
                     break;
                  case 1:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[1], this.tomb1, this.playerX - this.playerDownFrames[1].getWidth() / 2, this.playerY - this.playerDownFrames[1].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[1], this.tomb2, this.playerX - this.playerDownFrames[1].getWidth() / 2, this.playerY - this.playerDownFrames[1].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[1], this.tomb3, this.playerX - this.playerDownFrames[1].getWidth() / 2, this.playerY - this.playerDownFrames[1].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerDownFrames[1], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerDownFrames[1], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 2;
                     break;
                  case 2:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb1, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb2, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[0], this.tomb3, this.playerX - this.playerDownFrames[0].getWidth() / 2, this.playerY - this.playerDownFrames[0].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerDownFrames[0], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 3;
                     break;
                  case 3:
                     for(j = 0; j < this.tomb1X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[2], this.tomb1, this.playerX - this.playerDownFrames[2].getWidth() / 2, this.playerY - this.playerDownFrames[2].getHeight() / 2, this.tomb1X[j] - this.scrollX, this.tomb1Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb2X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[2], this.tomb2, this.playerX - this.playerDownFrames[2].getWidth() / 2, this.playerY - this.playerDownFrames[2].getHeight() / 2, this.tomb2X[j] - this.scrollX, this.tomb2Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     for(j = 0; j < this.tomb3X.length; ++j) {
                        this.blockedDown = collidesBelow(this.playerDownFrames[2], this.tomb3, this.playerX - this.playerDownFrames[2].getWidth() / 2, this.playerY - this.playerDownFrames[2].getHeight() / 2, this.tomb3X[j] - this.scrollX, this.tomb3Y[j]);
                        if(this.blockedDown) {
                           this.playerY -= 4;
                        }
                     }

                     if(this.actionState != 0) {
                        if(this.actionTimer < 15) {
                           ++this.actionTimer;
                        } else {
                           this.actionTimer = 0;
                           this.actionState = 0;
                        }

                        if(this.frameCount % 2 == 0) {
                           graphics.drawImage(this.playerDownFrames[2], this.playerX, this.playerY, 3);
                        }
                     } else {
                        graphics.drawImage(this.playerDownFrames[2], this.playerX, this.playerY, 3);
                     }

                     this.walkFrame = 0;
                     break;
                  default:
                     break;
                  }
                  break;
               default:
                  break;
               }
               break;
            // First hurt frame for three paints (timer 0, 1, 2). During this the player neither
            // moves nor shoots.
            case 2:
               graphics.drawImage(this.playerHurtFrames[0], this.playerX, this.playerY, 3);
               if(this.actionTimer < 2) {
                  ++this.actionTimer;
               } else {
                  this.actionTimer = 0;
                  this.actionState = 3;
               }
               break;
            // Second hurt frame for three paints. Then 2 damage is added: below 50 the player
            // blinks (state 1); at 50 or more it dies (state 4). Damage from bullets is only
            // checked against 50 here.
            case 3:
               graphics.drawImage(this.playerHurtFrames[1], this.playerX, this.playerY, 3);
               if(this.actionTimer < 2) {
                  ++this.actionTimer;
               } else {
                  // Example: damage 46 becomes 48 and the player blinks; the next completed
                  // contact makes it 50 and starts the dying frame.
                  this.damage += 2;
                  if(this.damage < 50) {
                     this.actionTimer = 0;
                     this.actionState = 1;
                  } else {
                     this.actionTimer = 0;
                     this.actionState = 4;
                  }
               }
               break;
            // Dying frame for five paints (timer 0..4), then exitToMenu leaves the game screen.
            case 4:
               graphics.drawImage(this.playerHurtFrames[2], this.playerX, this.playerY, 3);
               if(this.actionTimer < 4) {
                  ++this.actionTimer;
               } else {
                  this.actionTimer = 0;
                  this.exitToMenu();
               }
               break;
            default:
               break;
            }

            // Automatic fire: a hit this paint left firing at 2. The sound plays here and firing
            // goes back to 1, so the next paint can hit again without a new press.
            if(this.firing == 2) {
               if(this.midlet.soundMode == 0) {
                  try {
                     this.midlet.shotPlayer.start();
                  } catch (Exception e) {
                  }
               }

               this.firing = 1;
            }

            for(i = 0; i < this.pointsActive.length; ++i) {
               if(this.pointsActive[i] == 1) {
                  Image pointsImage;
                  // The points image follows the same slot split as fortified enemies.
                  if(i < this.fortifiedCount) {
                     pointsImage = this.points5Image;
                  } else {
                     pointsImage = this.points2Image;
                  }

                  // The popup stores world x, so it scrolls with the ground as it rises.
                  graphics.drawImage(pointsImage, this.pointsX[i] - this.scrollX, this.pointsY[i], 3);
                  // A points popup rises 6 px per frame for 16 frames (about 90 px) and then frees
                  // its slot.
                  if(this.pointsFrame[i] < 15) {
                     this.pointsY[i] -= 6;
                     this.pointsFrame[i] += 1;
                  } else {
                     this.pointsFrame[i] = 0;
                     this.pointsActive[i] = 0;
                  }
               }
            }

            if(this.pickupState >= 2) {
               switch(this.pickupState) {
               case 2:
                  // Messages are drawn in the current font with anchor 17 (TOP|HCENTER). The
                  // pistol message has a second row 18 px lower.
                  graphics.drawString("Picked up", this.midlet.width / 2, this.screenHeight - this.messageOffset, 17);
                  graphics.drawString("Pistol(Rapid Fire)", this.midlet.width / 2, this.screenHeight - this.messageOffset + 18, 17);
                  break;
               case 3:
                  graphics.drawString("Picked up AK 47", this.midlet.width / 2, this.screenHeight - this.messageOffset, 17);
                  break;
               case 4:
                  graphics.drawString("Picked up Shotgun", this.midlet.width / 2, this.screenHeight - this.messageOffset, 17);
                  break;
               case 5:
                  graphics.drawString("Picked up Grenade", this.midlet.width / 2, this.screenHeight - this.messageOffset, 17);
                  break;
               default:
                  break;
               }

               // The message rises 10 px per frame and clears pickupState once it has travelled
               // screenHeight. That allows the next pickup to spawn.
               if(this.messageOffset < this.screenHeight) {
                  // Example with screenHeight 200: the message is drawn at offsets 0, 10, ...,
                  // 200, which is 21 paints, and then pickupState returns to 0.
                  this.messageOffset += 10;
               } else {
                  this.messageOffset = 0;
                  this.pickupState = 0;
               }
            }

            // Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT. Two tree copies are drawn one
            // screen apart so the strip stays covered for any camera offset from 0 to screenWidth.
            graphics.drawImage(this.treeLeft, 0 - this.scrollX, this.screenHeight, 36);
            graphics.drawImage(this.treeRight, this.screenWidth - this.scrollX, this.screenHeight, 40);
            graphics.drawImage(this.treeLeft, 0 + this.screenWidth - this.scrollX, this.screenHeight, 36);
            graphics.drawImage(this.treeRight, this.screenWidth + this.screenWidth - this.scrollX, this.screenHeight, 40);
            // Anchors: 17 is TOP|HCENTER, 33 BOTTOM|HCENTER, 20 TOP|LEFT and 24 TOP|RIGHT.
            graphics.drawImage(this.hudTopMid, this.screenWidth / 2, 0, 17);
            graphics.drawImage(this.hudBottomMid, this.screenWidth / 2, this.screenHeight, 33);
            graphics.drawImage(this.hudCornerLeft, 0, 0, 20);
            graphics.drawImage(this.hudCornerRight, this.screenWidth, 0, 24);
            // The inner panels and the health icon sit just right of the left corner piece, below
            // the top strip or above the bottom strip, placed from those images' sizes.
            graphics.drawImage(this.hudTopLeftInner, 0 + this.hudCornerLeft.getWidth(), 0 + this.hudTopMid.getHeight(), 20);
            graphics.drawImage(this.hudBottomLeftInner, 0 + this.hudCornerLeft.getWidth(), this.screenHeight - this.hudBottomMid.getHeight(), 36);
            graphics.drawImage(this.healthIcon, 0 + this.hudCornerLeft.getWidth(), 0 + this.hudTopMid.getHeight(), 20);
            graphics.drawImage(this.hudTopOverlay, 100, 0 + this.hudTopMid.getHeight(), 20);
            graphics.drawImage(this.hudBottomOverlay, 0 + this.hudCornerLeft.getWidth(), this.screenHeight - this.hudBottomMid.getHeight(), 36);
            graphics.setColor(200, 200, 200);
            // The health bar is a 50x6 box at (49, 11): a grey background, the red remaining
            // health, then a black outline drawn last so it frames both.
            graphics.fillRect(49, 11, 50, 6);
            graphics.setColor(255, 0, 0);
            // The red bar width is 50 - damage. At damage 20 the bar is 30 px. At damage 50 or more
            // the width is zero or negative, which leaves only the grey background.
            graphics.fillRect(49, 11, 50 - this.damage, 6);
            graphics.setColor(0, 0, 0);
            graphics.drawRect(49, 11, 50, 6);
            // Score is weighted kills: normal kills times normalKillPoints plus fortified kills
            // times fortifiedKillPoints. It resets to 0 at 10000, which keeps it to four digits.
            this.score = this.normalKills * this.normalKillPoints + this.fortifiedKills * this.fortifiedKillPoints;
            if(this.score >= 10000) {
               this.score = 0;
            }

            this.drawScore(graphics);
            // The three-digit readout covers only 0..999, so any larger count is set to 0 here.
            if(this.ammo > 999) {
               this.ammo = 0;
            }

            // weapon icon and remaining ammo
            switch(this.weaponType) {
            case 0:
               // Weapon 0 shows its icon with no count, since it never runs out. Anchor 6 is
               // VCENTER|LEFT.
               graphics.drawImage(this.ammoIconA, 0 + this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth(), this.screenHeight - this.hudBottomMid.getHeight() - this.hudBottomLeftInner.getHeight() / 2, 6);
               break;
            case 1:
               graphics.drawImage(this.ammoIconA, 0 + this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth(), this.screenHeight - this.hudBottomMid.getHeight() - this.hudBottomLeftInner.getHeight() / 2, 6);
               // A negative ammo matches none of these ranges, so nothing is drawn.
               if(this.ammo >= 0 && this.ammo <= 9) {
                  // Digits are drawn left to right, 7 px apart, at y 191. For ammo 57 the tens
                  // digit is 57 / 10 = 5 and the ones digit 57 - 50 = 7.
                  graphics.drawImage(this.digitImages[this.ammo], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5, 191, 20);
               } else if(this.ammo >= 10 && this.ammo <= 99) {
                  graphics.drawImage(this.digitImages[this.ammo / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5 + 7, 191, 20);
               } else if(this.ammo >= 100 && this.ammo <= 999) {
                  // For ammo 245: hundreds 245 / 100 = 2, tens (245 - 200) / 10 = 4, ones 245 -
                  // 200 - 40 = 5.
                  graphics.drawImage(this.digitImages[this.ammo / 100], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[(this.ammo - this.ammo / 100 * 100) / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5 + 7, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 100 * 100 - (this.ammo - this.ammo / 100 * 100) / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconA.getWidth() + 5 + 7 + 7, 191, 20);
               }
               break;
            case 2:
               // Weapons 2 to 4 repeat the same readout next to their own icons, shifted by that
               // icon's width.
               graphics.drawImage(this.ammoIconB, 0 + this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth(), this.screenHeight - this.hudBottomMid.getHeight() - this.hudBottomLeftInner.getHeight() / 2, 6);
               if(this.ammo >= 0 && this.ammo <= 9) {
                  graphics.drawImage(this.digitImages[this.ammo], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5, 191, 20);
               } else if(this.ammo >= 10 && this.ammo <= 99) {
                  graphics.drawImage(this.digitImages[this.ammo / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5 + 7, 191, 20);
               } else if(this.ammo >= 100 && this.ammo <= 999) {
                  graphics.drawImage(this.digitImages[this.ammo / 100], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[(this.ammo - this.ammo / 100 * 100) / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5 + 7, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 100 * 100 - (this.ammo - this.ammo / 100 * 100) / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconB.getWidth() + 5 + 7 + 7, 191, 20);
               }
               break;
            case 3:
               graphics.drawImage(this.ammoIconC, 0 + this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth(), this.screenHeight - this.hudBottomMid.getHeight() - this.hudBottomLeftInner.getHeight() / 2, 6);
               if(this.ammo >= 0 && this.ammo <= 9) {
                  graphics.drawImage(this.digitImages[this.ammo], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5, 191, 20);
               } else if(this.ammo >= 10 && this.ammo <= 99) {
                  graphics.drawImage(this.digitImages[this.ammo / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5 + 7, 191, 20);
               } else if(this.ammo >= 100 && this.ammo <= 999) {
                  graphics.drawImage(this.digitImages[this.ammo / 100], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[(this.ammo - this.ammo / 100 * 100) / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5 + 7, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 100 * 100 - (this.ammo - this.ammo / 100 * 100) / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconC.getWidth() + 5 + 7 + 7, 191, 20);
               }
               break;
            case 4:
               graphics.drawImage(this.ammoIconD, 0 + this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth(), this.screenHeight - this.hudBottomMid.getHeight() - this.hudBottomLeftInner.getHeight() / 2, 6);
               if(this.ammo >= 0 && this.ammo <= 9) {
                  graphics.drawImage(this.digitImages[this.ammo], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5, 191, 20);
               } else if(this.ammo >= 10 && this.ammo <= 99) {
                  graphics.drawImage(this.digitImages[this.ammo / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5 + 7, 191, 20);
               } else if(this.ammo >= 100 && this.ammo <= 999) {
                  graphics.drawImage(this.digitImages[this.ammo / 100], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5, 191, 20);
                  graphics.drawImage(this.digitImages[(this.ammo - this.ammo / 100 * 100) / 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5 + 7, 191, 20);
                  graphics.drawImage(this.digitImages[this.ammo - this.ammo / 100 * 100 - (this.ammo - this.ammo / 100 * 100) / 10 * 10], this.hudCornerLeft.getWidth() + this.hudBottomOverlay.getWidth() + this.ammoIconD.getWidth() + 5 + 7 + 7, 191, 20);
               }
               break;
            default:
               break;
            }
            break;
         default:
            break;
         }

      } else {
         // Paused paint draws only a grey band with PAUSED in bold medium system font across the
         // middle. Nothing else is cleared or advanced, so frameCount and both clocks stand still.
         graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
         graphics.setColor(200, 200, 200);
         graphics.fillRect(0, this.screenHeight / 2 - 10, this.screenWidth, 20);
         graphics.setColor(0, 0, 0);
         graphics.drawString("PAUSED", this.screenWidth / 2, this.screenHeight / 2 - 6, 17);
      }
   }

	/**
	 * Uses the game action when the device reports one, otherwise the raw key code, so a
	 * navigation key and its number key reach the same case. Most cases only store input for
	 * paint. The pause toggle, the menu exit, the grenade launch, the shot sound and the ammo cost
	 * of a press all happen here.
	 */
	public final void keyPressed(int key) {
		switch (getGameAction(key) == 0 ? key : getGameAction(key)) {
			case UP:
			// A direction press sets moveDirection and clears firing, so walking cancels a held
			// shot. facing changes only on release.
			case KEY_NUM2:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 2;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case LEFT:
			case KEY_NUM4:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 4;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case RIGHT:
			case KEY_NUM6:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 6;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case DOWN:
			case KEY_NUM8:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 8;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case FIRE:
			case KEY_NUM5:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// Weapon 4 fires only while grenadeState is 0, then sets it to 1.
							// Holding or repeating the key does nothing until grenadeState is
							// cleared again.
							if (this.weaponType == 4) {
								if (this.grenadeState == 0) {
									// The grenade starts at the player's world position: screen x
									// plus scrollX, and screen y.
									this.grenadeX = this.playerX + this.scrollX;

									this.grenadeY = this.playerY;

									this.grenadeStep = 0;

									this.throwFrame = 0;

									// facing, not moveDirection, sets the throw direction, so a
									// throw made while walking goes the way of the last released
									// key.
									this.grenadeDirection = this.facing;

									// Each throw spends one grenade. paint switches back to weapon
									// 0 once ammo reaches 0.
									this.ammo -= 1;

									this.throwState = 1;

									this.grenadeState = 1;

									return;
								}
								break;
							}

							// firing acts as a latch. The sound plays and ammo drops once per
							// press, and keyReleased is the only place here that clears it.
							if (this.firing == 0) {
								// soundMode 0 means sound is on. The shot sound starts on the
								// press itself, and any exception from the player is ignored.
								if (this.midlet.soundMode == 0) {
									try {
										this.midlet.shotPlayer.start();
									} catch (Exception e) {
									}
								}
								// Weapon 0 never uses ammo.
								if (this.weaponType != 0) {
									this.ammo -= 1;
								}
								this.firing = 1;
							}
							break;
						default:
							break;
					}
					return;
				}
				break;

			default:
				// left soft key: leave to the menu
				if ((key == -21 || key == KEY_STAR || key == 21) && !this.paused && this.phase == 0) {
					// Key codes -21 and 21 and the star key take this exit, and only while
					// unpaused in phase 0. The class-level state is set before the display
					// switches to the menu screen.
					ZombieAttack_M2.state = 15;

					this.midlet.display.setCurrent(this.midlet.menuScreen);
				}

				// right soft key: toggle pause
				if ((key == -22 || key == KEY_POUND || key == 22) && this.phase == 0) {
					// Pausing stops all game logic in paint. repaint is requested so the PAUSED
					// band, or the resumed game, is drawn.
					this.paused = !this.paused;

					repaint();
				}
				break;
		}
	}

	/**
	 * Releasing a direction key stops walking and stores that direction as facing. Releasing fire
	 * may clear the fire latch.
	 */
	public final void keyReleased(int key) {
		switch (getGameAction(key) == 0 ? key : getGameAction(key)) {
			case UP:
			case KEY_NUM2:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// On release, movement stops and facing keeps the digit of the
							// direction that was last held.
							this.moveDirection = 0;

							// walkFrame returns to 0 so the next walk starts its cycle at the
							// first step.
							this.walkFrame = 0;

							this.facing = 2;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case LEFT:
			case KEY_NUM4:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.walkFrame = 0;

							this.facing = 4;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case RIGHT:
			case KEY_NUM6:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.walkFrame = 0;

							this.facing = 6;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case DOWN:
			case KEY_NUM8:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.walkFrame = 0;

							this.facing = 8;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case FIRE:
			case KEY_NUM5:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// firing is cleared only when none of the four shot-line flags is set.
							// Otherwise the next fire press will not sound or spend ammo.
							if ((!this.targetLeft) && (!this.targetUp) && (!this.targetRight) && (!this.targetDown)) {
								this.firing = 0;
							}

							break;
						default:
							break;
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Every per-enemy, bullet and points popup array is rebuilt at one shared length (10 here, 15
	 * and 20 below), because resetGame walks them all by enemyState.length. bloodX and bloodY are
	 * not resized and stay at 20.
	 */
	public final void initSmall() {
		enemyState = new int[10];
		enemyMove = new int[10];
		enemyDetour = new int[10];
		enemyFrame = new int[10];
		enemyFrameIndex = new int[10];
		enemyX = new int[10];
		enemyY = new int[10];
		enemySpeed = new int[10];
		enemyRate = new int[10];
		enemyHealth = new int[10];
		enemyInLine = new int[10];
		bulletX = new int[10];
		bulletY = new int[10];
		bulletActive = new int[10];
		pointsActive = new int[10];
		pointsX = new int[10];
		pointsY = new int[10];
		pointsFrame = new int[10];
		// The kill point values are restored on every init.
		normalKillPoints = 2;
		fortifiedKillPoints = 5;
		// resetGame must run after the arrays are rebuilt, because it fills them and takes the
		// slot count from enemyState.length.
		resetGame();
	}

	/**
	 * Fifteen-slot variant. More slots put more enemies on the field at once, since each slot
	 * respawns after its death sequence.
	 */
	public final void initMedium() {
		enemyState = new int[15];
		enemyMove = new int[15];
		enemyDetour = new int[15];
		enemyFrame = new int[15];
		enemyFrameIndex = new int[15];
		enemyX = new int[15];
		enemyY = new int[15];
		enemySpeed = new int[15];
		enemyRate = new int[15];
		enemyHealth = new int[15];
		enemyInLine = new int[15];
		bulletX = new int[15];
		bulletY = new int[15];
		bulletActive = new int[15];
		pointsActive = new int[15];
		pointsX = new int[15];
		pointsY = new int[15];
		pointsFrame = new int[15];
		normalKillPoints = 2;
		fortifiedKillPoints = 5;
		resetGame();
	}

	/**
	 * Twenty-slot variant. fortifiedCount is not changed here, so the share of fortified enemies
	 * shrinks as the slot count grows.
	 */
	public final void initLarge() {
		enemyState = new int[20];
		enemyMove = new int[20];
		enemyDetour = new int[20];
		enemyFrame = new int[20];
		enemyFrameIndex = new int[20];
		enemyX = new int[20];
		enemyY = new int[20];
		enemySpeed = new int[20];
		enemyRate = new int[20];
		enemyHealth = new int[20];
		enemyInLine = new int[20];
		bulletX = new int[20];
		bulletY = new int[20];
		bulletActive = new int[20];
		pointsActive = new int[20];
		pointsX = new int[20];
		pointsY = new int[20];
		pointsFrame = new int[20];
		normalKillPoints = 2;
		fortifiedKillPoints = 5;
		resetGame();
	}

	// Draws score (up to four digits) with the digit images, left to right from x = 140.
	private void drawScore(Graphics g) {
		// Each branch splits score into digits with integer division. For example, 47 draws 47 /
		// 10 = 4 at x 140 and 47 - 40 = 7 at x 147.
		if ((score >= 0) && (score <= 9)) {
			g.drawImage(digitImages[score], 140, 10, 20);
		} else if ((score >= 10) && (score <= 99)) {
			g.drawImage(digitImages[(score / 10)], 140, 10, 20);

			g.drawImage(digitImages[(score - score / 10 * 10)], 147, 10, 20);
		} else if ((score >= 100) && (score <= 999)) {
			g.drawImage(digitImages[(score / 100)], 140, 10, 20);

			g.drawImage(digitImages[((score - score / 100 * 100)
					/ 10)], 147, 10, 20);

			g.drawImage(digitImages[(score - score / 100 * 100
					- (score - score / 100 * 100) / 10 * 10)], 154,
					10, 20);
		} else {
			// A negative score reaches this check and returns without drawing anything.
			if ((score < 1000) || (score > 9999))
				return;
			// For 1234: thousands 1, hundreds 234 / 100 = 2, tens 34 / 10 = 3, ones 4, drawn at x
			// 140, 147, 154 and 161.
			g.drawImage(digitImages[(score / 1000)], 140, 10, 20);

			g.drawImage(digitImages[((score - score / 1000 * 1000)
					/ 100)],
					147, 10, 20);

			g.drawImage(digitImages[((score - score / 1000 * 1000
					- (score - score / 1000 * 1000) / 100 * 100) / 10)],
					154, 10, 20);

			g.drawImage(digitImages[(score - score / 1000 * 1000
					- (score - score / 1000 * 1000) / 100 * 100
					- (score - score / 1000 * 1000
							- (score - score / 1000 * 1000) / 100 * 100) / 10
					* 10)],
					161, 10, 20);
		}
	}

	/**
	 * Called after the dying frames. It changes only the class-level state and the displayed
	 * screen, leaving all game fields as they are.
	 */
	private void exitToMenu() {
		// Uses a different state (17) from the soft-key exit (15), so the main screen can
		// tell the two exits apart.
		ZombieAttack_M2.state = 17;

		this.midlet.display.setCurrent(this.midlet.menuScreen);
	}

	/**
	 * Puts the player, camera, weapon, grenade, counters, pickups and every enemy slot back to a
	 * fresh start. The slot count comes from enemyState.length, so all parallel arrays must
	 * already have that length.
	 */
	private void resetGame() {
		// The player starts at screen x screenWidth / 2 and the camera in the middle of its
		// 0..screenWidth range, so the first steps either way scroll. playerY also starts at
		// screenWidth / 2; with a width of 240 both are 120.
		this.playerX = (this.screenWidth / 2);

		this.playerY = (this.screenWidth / 2);

		this.scrollX = (this.screenWidth / 2);

		this.moveDirection = 0;

		// The player faces down at the start, so a first shot or throw before any direction
		// release goes down.
		this.facing = 8;

		this.frameCount = 0;

		this.damage = 0;

		this.actionState = 0;

		this.actionTimer = 0;

		this.walkFrame = 0;

		this.weaponType = 0;

		this.firing = 0;

		this.normalKills = 0;

		this.fortifiedKills = 0;

		this.grenadeState = 0;

		this.grenadeStep = 0;

		this.grenadeX = 0;

		this.grenadeY = 0;

		this.grenadeDirection = 0;

		this.blastFrame = 0;

		this.throwState = 0;

		this.throwFrame = 0;

		// The kill code decrements before writing, so the first stain after a reset lands in slot
		// bloodX.length - 2.
		this.freeSlot = (this.bloodX.length - 1);

		// Weapon 0 with 0 ammo is the same state paint produces when an ammo weapon runs dry.
		this.ammo = 0;

		this.enemiesInLine = 0;

		this.messageOffset = 0;

		this.pickupState = 0;
		for (int i = 0; i < this.enemyState.length; i++) {
			// Same spawn rule as the respawn in paint: world x -20..352, and y either -30 or
			// screenHeight.
			this.enemyX[i] = (-20 + Math.abs(this.random.nextInt() % 373));

			// spawn either above the top edge or at the bottom edge
			this.spawnSide = Math.abs(this.random.nextInt() % 2);
			switch (this.spawnSide) {
				case 0:
					this.enemyY[i] = -30;

					break;
				case 1:
					this.enemyY[i] = this.screenHeight;

					break;
				default:
					break;
			}

			this.enemyMove[i] = 0;

			this.enemyDetour[i] = 0;

			this.enemyFrame[i] = 0;

			this.enemyFrameIndex[i] = 0;

			this.bulletActive[i] = 0;

			this.enemyState[i] = 0;

			this.pointsActive[i] = 0;

			this.pointsX[i] = 0;

			this.pointsY[i] = 0;

			this.pointsFrame[i] = 0;

			// the first fortifiedCount enemies are fixed and tougher, the rest are random
			if (i < this.fortifiedCount) {
				this.enemySpeed[i] = 4;
				this.enemyRate[i] = 4;
				this.enemyHealth[i] = 30;
			} else {
				this.enemySpeed[i] = (1 + Math.abs(this.random.nextInt() % 4));
				this.enemyRate[i] = (1 + Math.abs(this.random.nextInt() % 4));
				this.enemyHealth[i] = 10;
			}
		}
		// Pickup kinds are rerolled to 1..4 for both slots.
		for (int i = 0; i < this.pickupKind.length; i++) {
			this.pickupKind[i] = (1 + Math.abs(this.random.nextInt() % 4));
		}
		// 1000 marks a blood stain slot as empty. This is the same value the field
		// initializers use.
		for (int i = 0; i < this.bloodX.length; i++) {
			this.bloodX[i] = 1000;

			this.bloodY[i] = 1000;
		}
	}

	/**
	 * Requests a repaint of the whole screen. Because paint also steps the game, each serviced
	 * repaint advances it by one frame, and requests the platform merges into one paint advance it
	 * only once.
	 */
	public final void repaintAll() {
		repaint(0, 0, this.screenWidth, this.screenHeight);
	}
}
