/*
 * Abstract base for a drawable town object. It is bound to a SpriteNode, which supplies grid
 * position, size, type and placement flags, and to the scene and listener that receive its events.
 * Subclasses supply the lifecycle hooks, and this class drives the shared visuals: a construction
 * display, four balloons that showBalloons places and hideBalloons floats away, two bubble
 * overlays built on first use, and a hit area shaped from the node's footprint. Touch handling
 * spans several events through the pressed, offset and touch-down fields, so a release counts as a
 * tap or drop only if this same sprite saw the press. The placement, hit-area, balloon and touch
 * methods read gameWorld, so they need the node passed to the six-argument constructor.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;

import com.velvitix.miniTown.engine.BuildingType;
import com.velvitix.miniTown.engine.ParticleEffect;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

import java.util.Calendar;

/**
 * Base class for all Sprite
 * 
 */
public abstract class TownSprite extends org.andengine.entity.sprite.a {

	/**
	 * Public, and also set through setState, which subclasses may override because it is not
	 * final.
	 */
	public SpriteState state = SpriteState.DEFAULT;
    
    /** 
     * out side land flag
     *  && placement invalid flag 
     *  red effect
     * */
    public org.andengine.entity.sprite.f hitArea;
    /**
     * Offset from the grid cell under the pointer to the node's position, recorded at the press.
     * Each drag step adds it back, so the node keeps its distance from the finger: a node at (100,
     * 50) with the pointer cell at (80, 40) gives (20, 10).
     */
    public int offsetX;
    public int offsetY;
    /** for mini building */
    public org.andengine.entity.sprite.c constructionSprite;
    public org.andengine.opengl.texture.region.e textureRegion;
    public BubbleController primaryOverlay;
    public BubbleController secondaryOverlay;
    /** animation effect  */
    public org.andengine.entity.sprite.f[] balloons;
    /**
     * Saved from the region at construction so that showBalloons can pass them to e and f after
     * showConstruction has passed 0.
     */
    public int textureWidth;
    public int textureHeight;
    public SpriteNode<?> gameWorld;
    public TownSpriteListener listener;
    public TownScene3 scene;
    public SmoothCamera camera;
    public AnimationBatch effectHolder;
    /** for drag emitter touch */
    public ParticleEffect dragController;
    /**
     * Set by a press outside FOCUS, BUY and SCREENSHOT modes, and cleared on release and by a move
     * past the distance threshold. A release fires onTapped or onDropped only while it is still
     * set.
     */
    boolean pressed;
    public long lastTapTime;
    public Calendar calendar;
    /**
     * Raw pointer coordinates at the press, used as the start point of the drag-distance check.
     */
    public float touchDownX;
	public float touchDownY;
    /**
     * constructor
     * 
     * @param x
     *            x position
     * @param y
     *            y position
     * @param textureRegion
     *            texture
     * @param gameWorld
     *            node backing this sprite, may be null
     * @param scene
     *            owning scene
     * @param listener
     *            sprite event listener
     */
    public TownSprite(float x, float y,
            org.andengine.opengl.texture.region.e textureRegion, SpriteNode<?> gameWorld, TownScene3 scene,
            TownSpriteListener listener) {
        super(x,y, textureRegion);
        this.textureRegion = textureRegion;
        this.textureWidth = textureRegion.d();
		this.textureHeight = textureRegion.e();
        // A null node leaves the field null, so this sprite must not reach the methods that read
        // gameWorld.
        if (gameWorld != null) {
            this.gameWorld = gameWorld;
        }
        this.scene = scene;
        this.listener = listener;
        // The camera is read from the scene once, so scene must be non-null here.
        this.camera = this.scene.gameContext;
    }

    /**
     * constructor
     * 
     * @param textureRegion
     *            texture
     * @param scene
     *            owning scene
     * @param listener
     *            sprite event listener
     */
    public TownSprite(org.andengine.opengl.texture.region.e textureRegion, TownScene3 scene, TownSpriteListener listener) {
        // Starts at (0, 0) with no node.
        this(0,0,textureRegion, null, scene, listener);
    }

    /**
     * init method when ready to draw
     */
    public abstract void onActivate();

    /**
     * collect animation starts
     * 
     * @param typeID
     * 			item type
     * @param amount
     * 			number of collectible item
     */
    public final void showEffect(int typeID, int amount) {
        // show collect animation
        getPrimaryOverlay().showValue(typeID, amount);
    }

    /** show drag follow animation */
    public final void startDrag(BuildingType type) {
        // isDragging returns true from here until stopDrag.
        this.dragController = new ParticleEffect(this, type);
        this.dragController.fadeTo(this.D());
    }

    /** stop drag follow animation */
    public final void stopDrag() {
        // The field is cleared after attachToScene(), so isDragging() returns false.
        if (this.dragController != null) {
            // Calling stopDrag when no drag is in progress does nothing.
            this.dragController.attachToScene();
            this.dragController = null;
        }
    }

    /** show process animation */
    public abstract void onStart();

    /** pause process animation */
    public abstract void onStop();

    /** update status and revelent animation and icon */
    public abstract void onUpdate();

    /** receycle all resources and remove */
    public abstract void onRelease();
   
    public abstract void setLevel(int level);

    /**
     * Not final, unlike getState, so subclasses can act on state changes.
     */
    public void setState(SpriteState state) {
        this.state = state;
    }

    public final SpriteState getState() {
        return state;
    }
    
    public final void showInsufficientPopulation(){
        // Both overlays are created here if they are absent, because the getters build them on
        // demand. The insufficient-population icon goes on the secondary overlay, which showItem
        // clears.
        this.getPrimaryOverlay().remove();
        this.getSecondaryOverlay().showItem(BubbleIcon.INSUFFICIENTPOP);
    }
	
	/**
	 * show icon according to {@link BubbleIcon}
	 * 
	 * @param icon
	 *            icon to show
	 */
	public final void showNotice(BubbleIcon icon) {
		getPrimaryOverlay().showItem(icon);
	}

    /**
     * attach item to floating panel
     * 
     * @param item
     *            item to collect
     */
    public final void showItem(BubbleIcon item) {
        // Clearing the secondary overlay first removes a notice such as the
        // insufficient-population icon; a null item only clears it.
        getSecondaryOverlay().remove();
        if (item != null) {
            getPrimaryOverlay().showItem(item);
        }
    }

    /** show a sprite sheet icon on the floating panel */
    public final void showIcon(SpriteSheet sheet, int index) {
        getPrimaryOverlay().showIcon(sheet, index);
    }

    /** show construction animation */
    public final void showConstruction() {
    	// init variables
    	e(0);
        f(0);
        
    	// effectHolder is optional; when present it gets false here and true again in
    	// showBalloons.
    	if(effectHolder != null){
    		effectHolder.c(false);
    	}
        // create container
        this.constructionSprite = new org.andengine.entity.sprite.c(0, 0, TextureManager.getAssetRegion(ImageAsset.CONSTRUCTION));
        this.constructionSprite.g(TextureManager.getScale());
        this.constructionSprite.e(0,constructionSprite.X());
        // create spite holder
        org.andengine.entity.sprite.a s = new org.andengine.entity.sprite.a(0, 0,  TextureManager.getTiledRegion(SpriteSheet.MINI_60001));
        s.g(TextureManager.getScale());
        s.e(0,s.X());
        // The term (width + height) × 10 × density, minus constructionSprite.Y(), is halved. With
        // width 2, height 2 and density 1.5 the term is 60, so a Y() of 30 gives x = (60 − 30) / 2
        // = 15.
        final float positionX = ((gameWorld.width + gameWorld.height) * (10 * TextureManager.density) - constructionSprite.Y()) / 2;
        final float offsetY = (5 * TextureManager.density) * (gameWorld.width + gameWorld.height);
        // offsetY is half that span per unit, 30 in the example. The y starts at Z() minus offsetY
        // and adds half the gap between offsetY and constructionSprite.Z().
        final float positionY = (Z() - offsetY)+(offsetY-constructionSprite.Z())/2;
        this.constructionSprite.b(positionX, positionY);
        // set animation
        s.a(new long[] { 250, 300, 350, 180, 130},-1, null);
        s.b(constructionSprite.Y() / 6,-constructionSprite.Z() / 8);
        this.constructionSprite.b(s);
        this.b(this.constructionSprite);
     }

    public final void showBalloons() {
        getPrimaryOverlay().showItem(BubbleIcon.BALLOON);
        // Each call replaces any earlier array with a new one of four slots.
        this.balloons = new org.andengine.entity.sprite.f[4];
        // remove construction animation
        this.scene.detachSprites(new org.andengine.entity.c[] { constructionSprite });
        if(effectHolder != null){
    		effectHolder.c(true);
    	}
        // Restores the values saved at construction, which showConstruction replaced with 0.
        e(this.textureWidth);
        f(this.textureHeight);
        org.andengine.opengl.texture.region.e texture = TextureManager.getTiledRegion(SpriteSheet.ICON_BALLOONS);
        // create four balloons
        this.balloons[0] = new org.andengine.entity.sprite.a(this.E(), this.F(), texture);
        this.balloons[1] = new org.andengine.entity.sprite.a(this.E(), this.F(), texture.n());
        this.balloons[2] = new org.andengine.entity.sprite.a(this.E(), this.F(), texture.n());
        this.balloons[3] = new org.andengine.entity.sprite.a(this.E(), this.F(), texture.n());
        this.balloons[0].g(0);
        this.balloons[1].g(1);
        this.balloons[2].g(2);
        this.balloons[3].g(3);
        // position of diffrent color balloons
        this.balloons[0].g(TextureManager.getScale());
        this.balloons[0].e(TextureManager.getScale(), TextureManager.getScale());
        // The balloons sit at the corners of the parallelogram spanned by width × (−10, −5) and
        // height × (10, −5) from the node position. Each is converted through the layout and made
        // relative to this sprite's E() and F(). With width 2 and height 3 the offsets are (0, 0),
        // (−20, −10), (10, −25) and (30, −15).
        this.balloons[0].b(
        		gameWorld.layout.sceneXToScreen(gameWorld.position.x) - this.E() - TextureManager.getScale()*this.balloons[0].W()/2,
        		gameWorld.layout.sceneYToScreen(gameWorld.position.y) - this.F() -TextureManager.getScale()* this.balloons[0].X());

        this.balloons[1].g(TextureManager.getScale());
        this.balloons[1].e(TextureManager.getScale(), TextureManager.getScale());
        this.balloons[1].b(
        		gameWorld.layout.sceneXToScreen(gameWorld.position.x - 10*gameWorld.width)- TextureManager.getScale()* this.balloons[1].W()/2 - this.E(),
        		gameWorld.layout.sceneYToScreen(gameWorld.position.y - gameWorld.width*5)- TextureManager.getScale()* this.balloons[1].X() - this.F());
        this.balloons[2].g(TextureManager.getScale());
        this.balloons[2].e(TextureManager.getScale(), TextureManager.getScale());
        this.balloons[2].b(
        		gameWorld.layout.sceneXToScreen(gameWorld.position.x - 10*gameWorld.width+10*gameWorld.height) - TextureManager.getScale()* this.balloons[2].W()/2 - this.E(),
        		gameWorld.layout.sceneYToScreen(gameWorld.position.y - gameWorld.width*5-5*gameWorld.height) - TextureManager.getScale()* this.balloons[3].X() - this.F() );
        this.balloons[3].g(TextureManager.getScale());
        this.balloons[3].e(TextureManager.getScale(), TextureManager.getScale());
        this.balloons[3].b(gameWorld.layout.sceneXToScreen(gameWorld.position.x + 10*gameWorld.height)- TextureManager.getScale()* this.balloons[2].W()/2 - this.E(), gameWorld.layout.sceneYToScreen(gameWorld.position.y - gameWorld.height*5)- TextureManager.getScale()* this.balloons[3].X() - this.F() );
        this.balloons[0].c(0);
        this.balloons[1].c(0);
        this.balloons[2].c(-10);
        this.balloons[3].c(0);
        this.b(this.balloons[2]);
        this.b(this.balloons[0]);
        this.b(this.balloons[1]);
        this.b(this.balloons[3]);
        this.P();
    }

    /**
     * Created on first call, so after any call hasOverlays returns true.
     */
    public final BubbleController getPrimaryOverlay(){
        if(primaryOverlay == null){
            primaryOverlay = new BubbleController(this);
        }
        return primaryOverlay;
    }
    
    /**
     * Private; reached through showInsufficientPopulation and showItem.
     */
    private BubbleController getSecondaryOverlay(){
        if(secondaryOverlay == null){
            secondaryOverlay = new BubbleController(this);
        }
        return secondaryOverlay;
    }
	/**
	 * float the balloons up and remove them afterwards
	 */
    public final void hideBalloons() {
        // hide waiting for me animation with classic floating style
        for (final org.andengine.entity.sprite.f balloon : balloons) {
            // The balloons array must already exist, since the loop reads it, and null slots are
            // skipped. Each balloon gets a 1.5 modifier that keeps E() and takes F() to F() minus
            // X(). It also gets its own SpriteRemovalListener, which detaches only that balloon.
            if (balloon != null) {
                balloon.a(
                        new org.andengine.entity.modifier.j(1.5f, balloon.E(), balloon.E(),
                                balloon.F(), balloon.F() - balloon.X(),
                                new SpriteRemovalListener(this, balloon), org.andengine.util.modifier.ease.c
                                        .a()));
            }
        }
    }

    public final boolean hasOverlays() {
        return this.secondaryOverlay != null || this.primaryOverlay != null;
    }

    /**
     * Only overlays that already exist are touched, so unlike the getters this never creates one.
     * pauseOverlays calls floatAnimate and resumeOverlays calls hide.
     */
    public final void pauseOverlays() {
        if (this.secondaryOverlay != null) {
            this.secondaryOverlay.floatAnimate();
        }
        if (this.primaryOverlay != null) {
        	this.primaryOverlay.floatAnimate();
        }
    }
    
    public final void resumeOverlays(){
    	if(this.secondaryOverlay != null){
    		this.secondaryOverlay.hide();
    	}
    	if(this.primaryOverlay != null){
    		this.primaryOverlay.hide();
    	}
    }
    
    public final boolean isDragging(){
    	return this.dragController != null;
    }
    
	/** flip hit area */
    public final void flipHitArea() {
    	// noinspection MagicNumber
		hitArea.d(180 - hitArea.G());
	}

	/** update hit area */
	public final void updateHitArea() {
		// Passes 0 to the hit area's g when the node overlaps or is outside land, and 1 otherwise.
		// Needs hitArea, which showHitArea creates before it calls this.
		if (this.gameWorld.overlapping || this.gameWorld.outsideLand) {
			this.hitArea.g(0);
		} else {
			this.hitArea.g(1);
		}
		
        // Subtracts half the difference between hitArea.W() and W() × H(), so 100 and 80 give E()
        // − 10.
        float positionX = this.E() - (this.hitArea.W()-this.W()*this.H())/2;
        // Width 2, height 3 and density 2 give 10 × 5 / 2 × 2 = 50. With a hitArea.X() of 60, the
        // last term adds (60 − 50) / 2 = 5 to F() + X() − 60.
        final float positionY = this.F() + this.X()- this.hitArea.X() + (this.hitArea.X() - 10 * (this.gameWorld.width + this.gameWorld.height) /2*TextureManager.density )/2;
        hitArea.b(positionX,positionY);
        this.hitArea.c(true);
    }

	/** show hit area */
	public final void showHitArea() {

		
        // Built once and then reused, so later changes to the node's size do not reshape it.
        if(hitArea == null){
        	final SpriteNode<?> build = this.gameWorld;
            final int startX = build.posX;
            final int startY = build.posY;

             //noinspection MagicNumber
            Region region = new Region(0, 0, (int) (20 * (build.width+build.height+1)/2*TextureManager.density), (int) (10 * (build.width+build.height+1)/2*TextureManager.density));
            Path path = new Path();
            // Before scaling, width 2 and height 1 give the points (0, 7.5), (15, 0), (40, 12.5)
            // and (25, 20), a diamond inside the 40 by 20 bounds. The matrix then scales it by
            // density to match the region.
            path.moveTo(0, 10 * (build.height + 0.5f)/2);
            path.lineTo(20 * (build.height + 0.5f)/2, 0);
            path.lineTo(20 * (build.width + build.height + 1)/2, 10 * (build.width + 0.5f)/2);
            path.lineTo(20 * (build.width + 0.5f)/2, 10 * (build.height + build.width + 1)/2);
            path.close();
        	Matrix matrix = new Matrix();
        	matrix.setScale(TextureManager.density, TextureManager.density);
        	path.transform(matrix);
            // The region becomes the scaled diamond clipped to its own bounds, and the texture is
            // built from that shape.
            region.setPath(path, region);
            this.hitArea = new SelectionSprite(this, TextureManager.createRegionTexture(region));
        }

		// Runs on every call, not only when the hit area is new.
		SceneLayer2.SPRITES.getLayer().b(hitArea);
		
		
		hitArea.c(2147483646);
		hitArea.c(false);
		// Must follow the creation step above, because updateHitArea reads hitArea.
		this.updateHitArea();
	}

	

	@Override
	protected final void x() {
		super.x();
	}
	
	@Override
	protected final void y() {
		super.y();
	}
	
	
	/**
	 * Same rotation-only transform as SelectionSprite, skipped entirely when the rotation is zero.
	 */
	@Override
	protected final void a(org.andengine.opengl.util.e pGLState) {
		final float rotation = this.af;
		if(rotation != 0) {
			final float rotationCenterX = this.ag;
			final float rotationCenterY = this.ah;

			pGLState.a(rotationCenterX, rotationCenterY);
			pGLState.a(rotation, 1.0f, 0.0f);
			pGLState.a(-rotationCenterX, -rotationCenterY);
		}
}
	 @Override 
    public final boolean a(final float pX, final float pY) {
		 // A focused node gets the enlarged test only while the layout has a focused node;
		 // otherwise the inherited test applies. The area adds a quarter of W() and X() on every
		 // side: W() 40 and X() 20 give 60 by 30, starting 10 before E() and 5 before F().
		 if(gameWorld.layout.focusedNode != null){
			 if(gameWorld.isFocused()){
				 final org.andengine.entity.primitive.a area = new org.andengine.entity.primitive.a(this.E()-this.W()*0.25f, this.F()-this.X()*0.25f , this.W()*1.5f , this.X()*1.5f);
				 return  org.andengine.collision.c.a(area,pX,pY);
			 }else {
				 return super.a(pX, pY);
			 }
		 }
		return super.a(pX, pY);
	 }

	@Override
    public final boolean a(final org.andengine.input.touch.a sceneTouchEvent, final float pX, final float pY) {
		// An event with more than one pointer is declined with false before any field changes.
		if(sceneTouchEvent.h().getPointerCount() > 1){
			return false;
		}
		// Code 0 records the start of a touch, code 1 resolves a tap or drop, and code 2 drags the
		// node or cancels the press. Any other code returns true.
		switch (sceneTouchEvent.e()) {
			case 0:
				touchDownX = sceneTouchEvent.h().getX();
				touchDownY = sceneTouchEvent.h().getY();

                this.offsetX = gameWorld.position.x
                        - gameWorld.layout.screenToGridX(gameWorld.layout.screenToSceneX(touchDownX));
                this.offsetY = gameWorld.position.y
                        - gameWorld.layout.screenToGridY(gameWorld.layout.screenToSceneY(touchDownY));
                
				// In FOCUS and BUY a press only arms dragging, by setting scene.loaded for the
				// focused node, and returns false. SCREENSHOT ignores the press, and every other
				// mode sets pressed and reaches the final return false.
				switch(scene.mode){
				case FOCUS:
				case BUY:
					if(gameWorld.isFocused()){
						scene.loaded = true;
					}
					return false;
				case SCREENSHOT:
					return false;
				default:
					pressed = true;
					break;
				}
				break;
			case 1:
				switch(scene.mode){
				case EDIT:
					// DOCK and AIRSHIP nodes are never dropped in EDIT mode. Other types call
					// onDropped only if the press was seen and the raw pointer coordinates pass
					// containsPoint.
					switch (this.gameWorld.type) {
					case DOCK:
					case AIRSHIP:
						pressed = false;
						return false;
					default:
						if(this.gameWorld.containsPoint(sceneTouchEvent.h().getX(), sceneTouchEvent.h().getY())&&pressed){
							listener.onDropped(this);
							pressed = false;
							return true;
						}
						break;
					}
					pressed = false;
					break;
				case FOCUS:
				case BUY:
					pressed = false;
					// Clearing loaded ends the drag that the press armed; the release is consumed
					// only for the focused node.
					if(gameWorld.isFocused()){
						scene.loaded = false;
						return true;
					}
					return false;
				case SCREENSHOT:
					pressed = false;
					return false;
				case DEFAULT:
				case FRIEND:
					// An airship tap needs only the earlier press, not the containsPoint check
					// that other types must pass.
					if(gameWorld.type == SpriteType.AIRSHIP){
						if(pressed){
							listener.onTapped(this);
							pressed = false;
							return true;
						}
						pressed = false;
						return false;
					}
					if(pressed&&this.gameWorld.containsPoint(sceneTouchEvent.h().getX(), sceneTouchEvent.h().getY())){
						listener.onTapped(this);
						pressed = false;
						return true;
					}
					pressed = false;
					return false;
				default:
					pressed = false;
					return true;
				}
				break;
			case 2:
				switch(this.scene.mode){
				case FOCUS:
				case BUY:
					// Moves happen only after a press on this focused node has set loaded.
					if(scene.loaded && gameWorld.isFocused()){
							final int x  = gameWorld.layout.screenToGridX(gameWorld.layout.screenToSceneX(sceneTouchEvent.h().getX())) 
									+ this.offsetX;
							final int y  = gameWorld.layout.screenToGridY(gameWorld.layout.screenToSceneY(sceneTouchEvent.h().getY())) 
									+ this.offsetY;
							final SpriteLayer spriteLayer = gameWorld.layout;
							// The float round trip leaves the ints unchanged. The point then snaps
							// within a 20 by 10 cell to the closer of the cell's centre and its
							// nearest corner, and ties go to the corner. For A 47, B 23 the cell
							// is 40–60 by 20–30, the centre (50, 25) and the corner (40, 20); the
							// distances are 7.6 and 3.6, so the centre wins.
							final int A = (int) (float) x, B = (int) (float) y;

	                             // intersection set of hint square
	                             final int mx1 = (int) Math.floor(A / 20.0) * 20, mx2 = ((int) Math.floor(A / 20.0) + 1) * 20;
	                             final int my1 = (int) Math.floor(B / 10.0) * 10, my2 = ((int) Math.floor(B / 10.0) + 1) * 10;
	                             
	                             // centre of the square
	                             final int mx = mx1 + (mx2 - mx1) / 2, my = (my2 - my1) / 2 + my1;
	                             // nearest corner of the square
	                             final boolean mf1 = Math.min(Math.abs(mx1 - A), mx2 - A) == Math.abs(mx1 - A);
	                             final int px = A + (mf1 ? mx1 - A : mx2 - A);
	                             final int py = (Math.min(Math.abs(my1 - B), my2 - B) == Math.abs(my1 - B) ? my1 - B
	                                            : my2 - B) + B;
	                             final double distance2 = Math.sqrt((A - px) * (A - px) + (B - py) * (B - py));
	                             final double distance3 = Math.sqrt((A - mx) * (A - mx) + (B - my) * (B - my));
	                             // snap to whichever of centre and corner is closer
	                             final Point point;
	                             if (distance2 > distance3) {
	                                 point = new Point(mx, my);
	                             } else {
	                                 point = new Point(px, py);
	                             }
                             // A node outside land follows the finger anywhere and leaves that
                             // state once it reaches land. A node on land ignores points outside
                             // land and keeps its position, and overlapping is recomputed only
                             // for points on land.
                             if (gameWorld.outsideLand) {
                                 gameWorld.outsideLand = gameWorld.layout.isOutsideLandAt(gameWorld, 
                                		 point.x, point.y);
                                 gameWorld.position = point;
                             } else {

                                 if (!gameWorld.layout.isOutsideLandAt(gameWorld, point.x, point.y)) {
                                     gameWorld.overlapping = gameWorld.layout.overlapsAt(gameWorld, point.x, point.y);
                                     gameWorld.position = point;
                                 }
                             }
                             // The camera is adjusted whenever the snapped point is on land, even
                             // if the position did not change.
                             if(!gameWorld.layout.isOutsideLandAt(gameWorld, point.x, point.y )){
                            	 
                            	 // move camera
                     			final SpriteLayer grid = gameWorld.layout;
                     			float  spriteX = grid.sceneWidth / 2.0f + gameWorld.screenXFor(gameWorld.position.x)
                    			* grid.camera.o()
                    			- grid.camera.i() * grid.camera.o();
                     			final float spriteY = gameWorld.layout.gridToScreenY(gameWorld.screenYAt(gameWorld.position.y
                    			, X()));

                    	
                     			// The horizontal shift is the amount by which spriteX plus Y() ×
                     			// camera.o() passes screenWidth. A negative spriteX is kept as the
                     			// shift; otherwise the shift is 0. Width 800, spriteX 750 and Y()
                     			// × o() of 100 give 50. The vertical shift uses the same rule with
                     			// Z() and screenHeight.
                     			if (spriteX + Y() * this.camera.o() > scene.screenWidth) {
                     				spriteX = spriteX + Y() * this.camera.o() - scene.screenWidth;
                     				
                     			} else if (!(spriteX < 0)) {
                     				spriteX = 0;
                     			}
                     			float spriteY2 = 0;
                     			if (spriteY + Z() * this.camera.o() > scene.screenHeight) {
                     				spriteY2 = spriteY + Z() * this.camera.o() - scene.screenHeight; 
                     			} else if (spriteY < 0) {
                     				spriteY2 = spriteY;
                     			} 

                     			// Both shifts are divided by camera.o() before they are added to
                     			// camera.i() and camera.j().
                     			this.camera.setCenterImmediately(this.camera.i() + spriteX / this.camera.o(),
                     					this.camera.j() + spriteY2 / this.camera.o());
                            	 
                             }
                             // Runs on every move taken here, including those where the snapped
                             // point was refused and the position stayed the same.
                             b(gameWorld.screenXFor(gameWorld.position.x),gameWorld.screenYAt(gameWorld.position.y
                           	        		, X()));
                             
                            // The sprite of a FARM node is cast to WorkSprite, so any sprite whose
                            // node type is FARM must be one. Its workSprite then follows at F()
                            // minus spriteOffsetY.
                            if(gameWorld.type == SpriteType.FARM){
                    			if(((WorkSprite)this).workSprite != null) {
                    				((WorkSprite)this).workSprite.b(E(), F() - ((WorkSprite)this).spriteOffsetY);
                    			}
                    		}
							// Fires for every move event that reaches this point, whether or not
							// the position changed.
							listener.onMoved(this);
						return true;
					}else{
						return false;
					}
				case DEFAULT:
				case FRIEND:
				case EDIT:
				default:
					// Measures distance from the press with the vertical part halved, divided by
					// camera.o(), and past 5 × density it cancels the press. With density 2 and
					// o() of 1, a 12-pixel move across clears pressed, but 16 down counts as 8 and
					// keeps it.
					final double dis = Math.sqrt((sceneTouchEvent.h().getX()-touchDownX)*(sceneTouchEvent.h().getX()-touchDownX) 
							+ (sceneTouchEvent.h().getY()-touchDownY)/2*(sceneTouchEvent.h().getY()-touchDownY)/2)/camera.o();
					if(dis > 5*TextureManager.density){
						pressed = false;
					}
				}
				break;
			default:
				return true;
		}
		// Presses, non-drag moves and releases that end without a drop reach here and are not
		// consumed.
		return false;
	}
}
