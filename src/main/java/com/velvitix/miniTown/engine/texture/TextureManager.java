/*
 * Keeps texture and font state in statics. init records the activity, derives density and scale,
 * and loads the texture_7.xml sheet. loadAllTextures then loads every TextureSheetFile sheet,
 * builds one font per TextStyle and sets loaded. Each sheet's regions are stored by name in two
 * maps, one for position and size and one for the flip flag. The getters build a new region from
 * an entry on each call, or return null for unknown names.
 */
package com.velvitix.miniTown.engine.texture;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Region;
import android.graphics.Typeface;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.utils.CommonUtils;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;

public final class TextureManager {

	public static float density;
	public static boolean loaded = false;
	
	public static float scale;
	/**
	 * Keyed by region name. A later sheet that reuses a name replaces the entry both here and in
	 * regionFlips.
	 */
	private static HashMap<String, TextureRegionInfo> regions = new HashMap<>();
	private static HashMap<String, Boolean> regionFlips = new HashMap<>();
	public static GameActivity activity;

	public static org.andengine.opengl.texture.e textureManager;

	private static HashMap<TextStyle, org.andengine.opengl.font.a> fontMap = new HashMap<>();

	public static org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.c texturePacker;

	public static float getScale() {
		return scale;
	}

	public static org.andengine.opengl.font.a getFont(TextStyle style) {
		return fontMap.get(style);
	}

	public static org.andengine.opengl.texture.region.d createPhotoRegion(int rightSide) {
		org.andengine.opengl.texture.atlas.bitmap.a bitmapTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.a(256, 64, org.andengine.opengl.texture.f.f);
		org.andengine.opengl.texture.region.d starTexture;
		org.andengine.opengl.texture.atlas.bitmap.source.a bitmapSource = new org.andengine.opengl.texture.atlas.bitmap.source.a(activity, "texture/photo.png");
		bitmapTextureAtlas.a(bitmapSource, 0, 0);
		textureManager.a(bitmapTextureAtlas);
		starTexture = new org.andengine.opengl.texture.region.d(bitmapTextureAtlas);
		// Only when rightSide is 0 is a(60, 0) applied; any other value returns the region as
		// created.
		if (rightSide == 0) {
			starTexture.a(60, 0);
		}

		return starTexture;
	}

	public static org.andengine.opengl.texture.region.d getAssetRegion(ImageAsset asset) {
		TextureRegionInfo regionObject = regions.get(asset.fileName);
		// Returns null for an unregistered name. The flip lookup is unboxed to boolean, which
		// works only because it runs after regions has matched the name, and registerRegions fills
		// both maps together.
		return regionObject != null ?
				regionObject.toTextureRegion(regionFlips.get(asset.fileName)) : null;
	}

	public static org.andengine.opengl.texture.region.d getAssetRegionAt(ImageAsset asset, int bottom, int right) {
		TextureRegionInfo regionObject = regions.get(asset.fileName);
		// Only the stored position is used: bottom is added to x, and the size is fixed at 10 wide
		// by right high. For example, an entry at (100, 40) with bottom 5 and right 30 gives a 10
		// by 30 region at (105, 40).
		return regionObject != null ?
				new org.andengine.opengl.texture.region.d(
						regionObject.texture, regionObject.x+bottom, regionObject.y+0, 10, right, regionFlips.get(asset.fileName)) :
						null;
	}

	public static org.andengine.opengl.texture.region.d getNamedRegion(MiniTextureFile textureFile) {
		TextureRegionInfo regionObject = regions.get(textureFile.fileName);
		return regionObject != null ?
				regionObject.toTextureRegion(regionFlips.get(textureFile.fileName)) : null;
	}

	public static org.andengine.opengl.texture.region.e createRegionTexture(Region region) {
		org.andengine.opengl.texture.atlas.bitmap.a bitmapTextureAtlas =
				new org.andengine.opengl.texture.atlas.bitmap.a(512, 512, org.andengine.opengl.texture.f.b);
		RegionBitmapSource source = new RegionBitmapSource(region);
		bitmapTextureAtlas.a(source, 0, 0);
		textureManager.a(bitmapTextureAtlas);
		// The region spans both outline copies that RegionBitmapSource draws side by side, so its
		// width is twice the bounds width. The values 2 and 1 sit where getTiledRegion passes
		// columns and rows. The bounds must be at most 256 wide and 512 tall to fit this atlas.
		return org.andengine.opengl.texture.region.e.a(bitmapTextureAtlas, 0, 0, region.getBounds().width()*2, region.getBounds().height()*1, 2, 1, false);
	}

	public static org.andengine.opengl.texture.region.e getTiledRegion(SpriteSheet sheet) {
		TextureRegionInfo info = regions.get(sheet.fileName);
		return info != null ?
				org.andengine.opengl.texture.region.e.a(
						info.texture, info.x, info.y, info.width, info.height,
						sheet.columns, sheet.rows, regionFlips.get(sheet.fileName)) :
						null;
	}

	public static void init(GameActivity activity) {
		TextureManager.activity = activity;
		density =  TextureManager.activity.getResources().getDisplayMetrics().density;
		// Scale is density relative to 1.5. For example, density 3.0 gives scale 2.0, and density
		// 1.5 gives 1.0.
		scale = density/1.5f;
		textureManager = TextureManager.activity.m().e();
		texturePacker = new org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.c("texture/");
		try {
			// A parse failure goes to CommonUtils.handleError and leaves this sheet's regions
			// unregistered.
			org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.b waterAssetsPack = texturePacker.a(TextureManager.activity, "texture_7.xml");
			org.andengine.opengl.texture.a texture = waterAssetsPack.a();
			org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.i packedTextures = waterAssetsPack.b();
			textureManager.a(texture);
			registerRegions(texture, packedTextures);
		} catch (org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.a e) {
			CommonUtils.handleError(e, null);
		}
	}

	public static void applyFileBitmap(File f, BitmapFactory.Options options,org.andengine.entity.sprite.c buildingNode) {

		FileBitmapSource source = new FileBitmapSource(f, options);
		((org.andengine.opengl.texture.atlas.bitmap.a)buildingNode.af().c()).a(source, 120, 0);
		buildingNode.ak();

	}

	private static void registerRegions(org.andengine.opengl.texture.a texture,
			org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.i packedTextures) {
		TextureRegionInfo regionObject;
		for (int i = 0; i < packedTextures.a().size(); i++) {
			regionObject = new TextureRegionInfo();
			regionObject.texture = texture;
			regionObject.height = packedTextures.a(i).e();
			regionObject.width = packedTextures.a(i).d();
			regionObject.x = packedTextures.a(i).f();
			regionObject.y = packedTextures.a(i).g();
			regions.put(packedTextures.a(i).b(), regionObject);
			regionFlips.put(packedTextures.a(i).b(), packedTextures.a(i).l());
		}
	}

	public static void loadAllTextures() {
		EnumSet<TextureSheetFile> eTPS = EnumSet.allOf(TextureSheetFile.class);
		TextureSheetFile[] textures = new TextureSheetFile[eTPS.size()];
		eTPS.toArray(textures);
		
		EnumSet<TextStyle> eTS = EnumSet.allOf(TextStyle.class);
		TextStyle[] styles = new TextStyle[eTS.size()];
		eTS.toArray(styles);
		try {
			org.andengine.opengl.texture.a texture;
			for (int j = 0; j < textures.length; j++) {
				TextureSheetFile group = textures[j];
				org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.b assetsPack =
						texturePacker.a(activity, group.fileName);
				texture = assetsPack.a();
				textureManager.a(texture);
				registerRegions(texture, assetsPack.b());
			}
		} catch (org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.a e) {
			// The try wraps the whole loop, so one failing sheet stops every later sheet from
			// loading. The fonts below are still built either way.
			e.printStackTrace();
		}

		Resources res = activity.getResources();
		for (int k = 0; k < styles.length; k++) {
			// Styles that already have a font are skipped. A second call adds no duplicate fonts,
			// though it loads and registers every sheet again.
			if (!fontMap.containsKey(styles[k])) {
				org.andengine.opengl.texture.atlas.bitmap.a mFontTexture = new org.andengine.opengl.texture.atlas.bitmap.a(
						CommonUtils.ceilPowerOfTwo(styles[k].width*density),
						CommonUtils.ceilPowerOfTwo(styles[k].height*density),
						org.andengine.opengl.texture.f.f);
				textureManager.a(mFontTexture);

				// Integer.decode accepts decimal, 0x or # hex and 0-prefixed octal text, and the
				// result is used as a color resource id. The font size is textSize times density,
				// so 12 at density 2.0 gives 24.
				org.andengine.opengl.font.a font = new org.andengine.opengl.font.a(
						mFontTexture,
						Typeface.create(styles[k].typeface, styles[k].lines),
						styles[k].textSize*density,
						res
							.getColor(Integer.decode(styles[k].colorHex)));
				activity.m().f().a(font);
				fontMap.put(styles[k], font);
			}
		}
		// This is set after the sheet loop and all fonts finish, even when a sheet failed to load.
		loaded = true;
	}

	public static org.andengine.opengl.texture.region.d createIsleRegion() {
		// Each call builds and loads a new 1024 by 1024 atlas from texture/isle.png. Nothing is
		// cached, so repeated calls load the image again.
		org.andengine.opengl.texture.atlas.bitmap.a bitmapTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.a(1024, 1024, org.andengine.opengl.texture.f.f);
		org.andengine.opengl.texture.atlas.bitmap.source.a bitmapSource = new org.andengine.opengl.texture.atlas.bitmap.source.a(
				activity,
				"texture/isle.png");
		bitmapTextureAtlas.a(bitmapSource, 0, 0);
		textureManager.a(bitmapTextureAtlas);
		org.andengine.opengl.texture.region.d starTexture;
		starTexture = org.andengine.opengl.texture.atlas.bitmap.b.a(bitmapTextureAtlas, bitmapSource);
		return starTexture;
	}
}
