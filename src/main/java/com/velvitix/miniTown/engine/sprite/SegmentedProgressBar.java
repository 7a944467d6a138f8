/*
 * Builds a bar from three regions of one image asset, taken at indices 0, 10 and 20 under the same
 * variant, and wraps each region in a sprite that it passes to this entity's b. The constructor
 * fixes two ratios that split the bar into sections. setProgress compares a fraction against those
 * ratios, takes one of three branches and recomputes the values passed to every part.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.TextureManager;

/**
 * Horizontal progress bar made of a left, middle and right part
 */
public final class SegmentedProgressBar extends org.andengine.entity.a {
    private org.andengine.opengl.texture.region.d leftRegion;
    private org.andengine.opengl.texture.region.d middleRegion;
    private org.andengine.opengl.texture.region.d rightRegion;
    private org.andengine.entity.sprite.c leftSprite;
    private org.andengine.entity.sprite.c middleSprite;
    private org.andengine.entity.sprite.c rightSprite;
    /**
     * Copy of leftRegion.d() taken before leftRegion.a(0) runs; the later branches of setProgress
     * cap segment values at it.
     */
    private float leftWidth;
    private float barLength = 0;
    /**
     * leftRegion.d() divided by length, so 20 over 200 gives 0.1.
     */
    private float leftRatio;
    private float middleRatio;
    private int variant = 0;

    public SegmentedProgressBar(ImageAsset asset, float x, float y, float length, int variant) {
        super(x, y);
        this.barLength = length;
        this.variant = variant;
        // left part
        this.leftRegion = TextureManager.getAssetRegionAt(asset, 0, this.variant);
        this.leftWidth = this.leftRegion.d();
        this.leftRatio = (float) this.leftRegion.d() / length;
        this.leftRegion.a(0);
        this.leftSprite = new org.andengine.entity.sprite.c(0.0f, 0.0f, this.leftRegion);
        
   		this.leftSprite.c(0.0f);

        // middle part
        this.middleRegion = TextureManager.getAssetRegionAt(asset, 10, this.variant);
        // Simplifies to 1 - leftRatio, so the last section is as long as the first: leftRatio 0.1
        // gives 0.9. length must be non-zero, or both ratios come out infinite or NaN.
        this.middleRatio = (length - this.leftRatio * length) / length;
        this.middleRegion.a(0);
        // Each later part is placed from the values of the part before it, and setProgress repeats
        // these expressions.
        this.middleSprite = new org.andengine.entity.sprite.c(this.leftSprite.W(), 0.0f, this.middleRegion);
        this.middleSprite.c(0.0f);

        // right part
        this.rightRegion = TextureManager.getAssetRegionAt(asset, 20,this.variant);
        this.rightRegion.a(0);
        this.rightSprite = new org.andengine.entity.sprite.c(this.middleSprite.E() + this.middleSprite.W(), 0.0f,this.rightRegion);
        this.rightSprite.c(0.0f);
       
        this.b(this.leftSprite);
        this.b(this.middleSprite);
        this.b(this.rightSprite);
    }


    /**
     * Negative values match no branch and change nothing, and anything above middleRatio,
     * including values above 1, takes the third branch. With length 200 and leftRatio 0.1: 0.05
     * gives the left part 10 and zeroes the others, 0.5 gives a middle value of 80, and 0.95 gives
     * a right value of 10.
     */
    public final void setProgress(final float progress) {
    	
        if (progress >= (float) (0)) {
            if (progress <= this.leftRatio) {
            	this.leftSprite.e((int) (this.barLength * progress));
            	
				this.leftSprite.c((float) (int) (this.barLength * progress));
            	this.middleSprite.c(0.0f);
				this.middleSprite.e(0);
				this.rightSprite.c(0.0f);
            	this.rightSprite.e(0);
            	
            } else if (progress > this.leftRatio && progress <= this.middleRatio) {
            	this.leftSprite.e((int)this.leftWidth );				
				this.leftSprite.c(leftWidth);
            	int segmentWidth = (int) (this.barLength * (progress-leftRatio));
            	// The cap applies only to middleRegion.a; the middle sprite's c still gets the
            	// uncapped value, so progress 0.5 passes 20 and 80.
            	if(segmentWidth > leftWidth){
            		this.middleRegion.a((int) leftWidth);
            	}else{
            		this.middleRegion.a(segmentWidth);
            	}
            	this.middleSprite.c((float) segmentWidth);
            	
            	this.rightSprite.c(0.0f);
            	this.rightSprite.e(0);
            	this.middleSprite.b(this.leftSprite.W(), 0.0f);
            	
            	
            } else if (progress > this.middleRatio) {
            	this.leftSprite.e((int) (leftRatio*barLength));
            	
            	this.leftSprite.c((float) (int) (leftRatio*barLength));
            	
            	this.middleSprite.e(0);
            	// barLength times (middleRatio - leftRatio), so 200 × 0.8 gives 160.
            	this.middleSprite.c((float) (int) (barLength * (middleRatio - leftRatio)));
            	int segmentWidth = (int) (this.barLength * (progress-middleRatio));
            	// With length 200 and leftWidth 20, progress 1.2 gives 60, which is cut to 20.
            	if(segmentWidth > leftWidth){
            		this.rightSprite.e((int) leftWidth);
            		this.rightSprite.c(leftWidth);
            	
            	}else{
            		this.rightSprite.e(segmentWidth);
            		this.rightSprite.c((float) segmentWidth);
            	}
            	
            	// The middle part is placed first because the right part's position reads the
            	// middle sprite's values.
            	this.middleSprite.b(this.leftSprite.W(), 0.0f);
    			this.rightSprite.b(this.middleSprite.E() + this.middleSprite.W(), 0.0f);
            	
            }
        }

    }
}
