/*
 * Builds up to three objects from AndEngine's particle package around a town building or entity,
 * giving each an emitter area, counts and a texture region, with settings picked by BuildingType.
 * Either constructor measures the target, fetches the SUNSHINE and STARY regions, stores the kind
 * and then runs initParticles. initParticles fills mainParticles, leftParticles and rightParticles
 * and passes them to b() on the BUBBLE layer, on labelText or on host. The first constructor keeps
 * the building, which updateEmitterPosition and attachToScene read. The second keeps scene and
 * host, which the last branch of initParticles and detachFromScene read, and fadeTo,
 * fadeOutSparkles and the two scene methods act on whichever of the three fields are set.
 */
package com.velvitix.miniTown.engine;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.TextureManager;

import org.andengine.entity.particle.initializer.i;
import org.andengine.entity.particle.initializer.j;

public final class ParticleEffect {
	/**
	 * Set only by the second constructor; detachFromScene checks it for null before using it.
	 */
	private TownScene3 scene;
	/**
	 * Set only by the second constructor; the final branch of initParticles passes both side
	 * objects to its b method.
	 */
	private org.andengine.entity.sprite.f host;

	/**
	 * Only the farm and lottery branches assign this, and only farm, shop and the final branch
	 * assign the two side fields, which is why fadeTo checks each field for null.
	 */
	private org.andengine.entity.particle.c mainParticles;
	private org.andengine.entity.particle.c  rightParticles;
	private org.andengine.entity.particle.c leftParticles;

	/**
	 * Scratch values recomputed before each side object's j initializer; in the side setups
	 * sinAngle holds the cosine of angle and cosAngle holds the sine, and that sine is what
	 * reaches j's second argument.
	 */
	private float sinAngle;
	private float cosAngle;

	/**
	 * With maxParticles at 200 the starting emitSpeed is 200 / 5 = 40, the same figure the side
	 * setups recompute as maxParticles / 5.
	 */
	final float baseScale = 5;

	private float angle = 0;
	private float emitSpeed;
	private int maxParticles = 200;

	/**
	 * Fetched once per instance in the constructor; the side setups pass starTexture.n(), the
	 * lottery setup passes sunshineTexture.n(), and the farm main object takes the sunshine region
	 * itself.
	 */
	private org.andengine.opengl.texture.region.d sunshineTexture;
	private org.andengine.opengl.texture.region.d starTexture;

	/**
	 * Both sizes are scaled by TextureManager.getScale(), and every emitter area below is a
	 * fraction of them, such as height / 3 by width / 4.
	 */
	private float width;
	private float height;
	private float centerX;
	private float centerY;
	private org.andengine.entity.text.a labelText;
	
	/**
	 * Set only by the first constructor; updateEmitterPosition and attachToScene read it.
	 */
	private TownSprite building;
	
	/**
	 * Read only by initParticles, to choose one of its four setups.
	 */
	private BuildingType kind;
	

	public ParticleEffect(TownSprite building, BuildingType kind) {
		emitSpeed = ((float) maxParticles) / baseScale;
	    this.building = building;

		// Example: X() = 100, W() = 60 and scale 2 give width 200 and height 120, so centerX
		// becomes E() + 60 and centerY becomes F(); the x offset uses height, not width.
		width = building.X() * TextureManager.getScale();
		height = building.W() * TextureManager.getScale();
		centerX = building.E() + height / 2f;
		centerY = building.F();

		sunshineTexture = TextureManager
				.getAssetRegion(ImageAsset.SUNSHINE);

		starTexture = TextureManager
				.getAssetRegion(ImageAsset.STARY);
		this.kind = kind;
		// initParticles must come last, because it reads kind, both texture regions and the size
		// and centre fields set above.
		initParticles();
	}
	
	public ParticleEffect(TownScene3 scene, org.andengine.entity.sprite.f host, BuildingType kind) {
		emitSpeed = ((float) maxParticles) / baseScale;
	    this.scene = scene;
	    this.host = host;

		// No position offset is applied in this constructor: with width 200 and height 120 the
		// centre below comes out as (60, 100), measured from host, which receives the side objects
		// in the last branch of initParticles.
		width = host.X() * TextureManager.getScale();
		height = host.W() * TextureManager.getScale();
		
		//center of entity
		centerX = height / 2f;
		centerY = width / 2f;

		sunshineTexture = TextureManager
				.getAssetRegion(ImageAsset.SUNSHINE);

		starTexture = TextureManager
				.getAssetRegion(ImageAsset.STARY);
		this.kind = kind;
		initParticles();
	}
	

	/**
	 * Each call builds new objects into the fields its branch assigns; the objects those fields
	 * held before are not passed to any detach call here.
	 */
	public final void initParticles() {
		// Depending on the Building Type, we set different flashing effect
		if (kind == BuildingType.farm) {
			// Farm is the only branch that builds all three objects, and the only one whose main
			// object uses emitter.d, the type that updateEmitterPosition casts mainParticles'
			// emitter to.
			mainParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.d(
							centerX,
							centerY - width / 3f,
							height / 3f,
							width / 4f),
					5,
					7, 55,
					sunshineTexture);
			angle = 0;
			sinAngle = (float) Math.sin(angle);
			cosAngle = (float) Math.cos(-angle);
			emitSpeed = 10;

			mainParticles.a(true);

			mainParticles
					.a(new org.andengine.entity.particle.initializer.b(
							1.0f));

			mainParticles
					.a(new i(angle));

			mainParticles
					.a(new org.andengine.entity.particle.modifier.d(5));
			mainParticles
					.a(new org.andengine.entity.particle.modifier.f(0.1f, 3.0f, 2.5f, 3.5f, 0, 1.25f));
			mainParticles
					.a(new org.andengine.entity.particle.modifier.f(3.0f, 0.1f, 2.5f, 3.5f, 0, 1.25f));
			mainParticles
					.a(new org.andengine.entity.particle.modifier.f(0.1f, 2.5f, 2.5f, 3.5f, 0, 1.25f));
			mainParticles
					.a(new org.andengine.entity.particle.modifier.f(3.0f, 0.1f, 3.0f, 3.5f, 0, 1.25f));

			SceneLayer2.BUBBLE.getLayer().b(mainParticles);

			// Math.sin and Math.cos take radians, so -10 is read as radians: sinAngle becomes
			// cos(-10) ≈ -0.839 and cosAngle becomes sin(-10) ≈ 0.544.
			angle = -10;
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			// 200 / 5 gives emitSpeed 40.
			emitSpeed = ((float) maxParticles) / ((float) 5);

			leftParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 4f), 1, 2,
					500,
					starTexture.n());
			{
				leftParticles.a(true);
				// Only the second argument is nonzero, because the other three are multiplied by
				// 0f; with emitSpeed 40 and cosAngle 0.544 it is about 21.8.
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				leftParticles.a(pPV);
				leftParticles
						.a(new org.andengine.entity.particle.initializer.b(
								1.0f));
				leftParticles
						.a(new i(angle));
				leftParticles
						.a(new org.andengine.entity.particle.initializer.g());
				leftParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.3f, 2.0f, 4.0f));

				SceneLayer2.BUBBLE.getLayer().b(leftParticles);
			}

			// For angle 10, cosAngle is sin(10) ≈ -0.544, so the j argument below is about -21.8,
			// the mirror of the left object's +21.8.
			angle = 10;
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			emitSpeed = ((float) maxParticles) / ((float) 5);
			rightParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 4f), 1, 2,
					500,
					starTexture.n());

			{
				rightParticles.a(true);
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				rightParticles.a(pPV);
				rightParticles
						.a(new org.andengine.entity.particle.initializer.b(
								1.0f));
				rightParticles.a(new i(angle));
				rightParticles.a(new org.andengine.entity.particle.initializer.g());
				rightParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.3f, 2.0f, 4.0f));

				SceneLayer2.BUBBLE.getLayer().b(rightParticles);
			}
		} else if (kind == BuildingType.shop) {
			// Sparkles
			angle = -10;
			// Shop repeats the farm's two side objects without a main object, using 10 as the
			// second count, adding a modifier a to each, and giving the left emitter width / 8 as
			// its last argument instead of width / 4.
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			emitSpeed = ((float) maxParticles) / ((float) 5);

			leftParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 8f), 1, 10,
					500,
					starTexture.n());
			{
				leftParticles.a(true);
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				leftParticles.a(pPV);
				leftParticles
						.a(new org.andengine.entity.particle.initializer.b(
								1.0f));
				leftParticles
						.a(new i(angle));
				leftParticles
						.a(new org.andengine.entity.particle.initializer.g());
				leftParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.3f, 2.0f, 5.0f));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.a(1.0f, 0.0f, 3.0f,
								5.0f));

				SceneLayer2.BUBBLE.getLayer().b(leftParticles);
			}

			angle = 10;
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			emitSpeed = ((float) maxParticles) / ((float) 5);
			rightParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 4f), 1, 10,
					500,
					starTexture.n());

			{
				rightParticles.a(true);
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				rightParticles.a(pPV);
				rightParticles
						.a(new org.andengine.entity.particle.initializer.b(
								1.0f));
				rightParticles.a(new i(angle));
				rightParticles.a(new org.andengine.entity.particle.initializer.g());
				rightParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.3f, 2.0f, 4.0f));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.a(1.0f, 0f, 3.0f,
								4.0f));

				SceneLayer2.BUBBLE.getLayer().b(rightParticles);
			}
			// P() on the BUBBLE layer runs once, after both shop objects have been passed to it;
			// fadeTo makes the same call after its c calls.
			SceneLayer2.BUBBLE.getLayer().P();

		} else if (kind == BuildingType.lottery) {
			// Lottery builds only the main object, with an emitter.f at (0, 0) whose last two
			// arguments are both width, and passes it to labelText rather than to a layer, so both
			// side fields stay null.
			mainParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							0,
							0,
							width,
							width),
					5,
					10, 500,
					sunshineTexture.n());
			angle = 0;
			sinAngle = (float) Math.sin(angle);
			cosAngle = (float) Math.cos(-angle);
			emitSpeed = 10;

			mainParticles.a(true);
			{
				mainParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				mainParticles.a(new org.andengine.entity.particle.initializer.f());
				labelText.b(mainParticles);
			}
 
			

		} else {
			// The remaining kind, rainbow_cloud, lands here: side objects only, with counts 1 and
			// 5, initializer b at 0.8 and a last modifier f ending at 0.0, and both are passed to
			// host, so this branch needs the second constructor.
			angle = -10;
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			emitSpeed = ((float) maxParticles) / ((float) 5);
			leftParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 4f), 1, 5,
					500,
					starTexture.n());

			{
				leftParticles.a(true);
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				leftParticles.a(pPV);
				leftParticles
						.a(new org.andengine.entity.particle.initializer.b(
								0.8f));
				leftParticles
						.a(new i(angle));
				leftParticles
						.a(new org.andengine.entity.particle.initializer.g());
				leftParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				leftParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.0f, 2.0f, 4.0f));

				host.b(leftParticles);
			}

			angle = 10;
			sinAngle = (float) Math.cos(angle);
			cosAngle = (float) Math.sin(angle);
			emitSpeed = ((float) maxParticles) / ((float) 5);
			rightParticles = new org.andengine.entity.particle.c(
					new org.andengine.entity.particle.emitter.f(
							 centerX,
							 centerY,
							 height / 3f,
							 width / 4f), 1, 5,
					10,
					starTexture.n());

			{
				j pPV = new j(0f * emitSpeed * cosAngle,
						emitSpeed * cosAngle,
						0f * emitSpeed * sinAngle,
						0f * emitSpeed * sinAngle);
				rightParticles.a(pPV);
				rightParticles
						.a(new org.andengine.entity.particle.initializer.b(
								0.8f));
				rightParticles
						.a(new i(angle));
				rightParticles
						.a(new org.andengine.entity.particle.initializer.g());
				rightParticles
						.a(new org.andengine.entity.particle.modifier.d(5));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(0.1f, 1.0f, 0.0f, 2.0f));
				rightParticles
						.a(new org.andengine.entity.particle.modifier.f(1.0f, 0.0f, 2.0f, 4.0f));
				host.b(rightParticles);
			}

			// Only this branch calls c(true) on the side objects.
			leftParticles.c(true);
			rightParticles.c(true);

		}
	}

	public void fadeTo(int time) {
		// Each object that this kind built gets time - 10, so a time of 60 passes 50.
		if (mainParticles != null)
			mainParticles.c(time - 10);
		if (rightParticles != null)
			rightParticles.c(time - 10);
		if (leftParticles != null)
			leftParticles.c(time - 10);

		// This P() call on the BUBBLE layer runs even when the objects were passed to host or
		// labelText instead.
		SceneLayer2.BUBBLE.getLayer().P();
	}

	public void fadeOutSparkles() {
		// Neither side field is null-checked, so this needs a kind that built both side objects
		// and must run before detachFromScene clears them.
		leftParticles.R();
		leftParticles.a(false);
		leftParticles.a(new org.andengine.entity.particle.modifier.d(2));
		leftParticles
				.a(new org.andengine.entity.particle.modifier.a(0.5f, 0.0f, 0f, 2.0f));
		rightParticles.R();
		rightParticles.a(false);
		rightParticles.a(new org.andengine.entity.particle.modifier.d(2));
		rightParticles.a(new org.andengine.entity.particle.modifier.a(0.5f, 0.0f, 0f, 2.0f));

	}

	public void updateEmitterPosition() {
		// Recomputes the centre with the first constructor's formula; the casts below match the
		// farm branch, so this needs the building constructor and the farm kind.
		centerX = building.E() + height / 2f;
		centerY = building.F();

		((org.andengine.entity.particle.emitter.d) mainParticles.a()).a(centerX, centerY);
		((org.andengine.entity.particle.emitter.f) leftParticles.a()).a(centerX, centerY);
		((org.andengine.entity.particle.emitter.f) rightParticles.a()).a(centerX, centerY);
	}

	public void attachToScene() {
		//detach the particle systems from the building's scene
		if (mainParticles!=null && mainParticles.B())
			building.scene.detachSprites(new org.andengine.entity.c[]{mainParticles});
		
		// Each object goes to detachSprites in its own one-element array, and only while B() is
		// true; the fields keep their references afterwards.
		if (leftParticles != null && leftParticles.B() && building!=null)
			building.scene.detachSprites(new org.andengine.entity.c[]{leftParticles});
		if (rightParticles != null && rightParticles.B() && building!=null)
			building.scene.detachSprites(new org.andengine.entity.c[]{rightParticles});
	}

	public void detachFromScene() {
		//detach left and right particles from scene
		if (leftParticles != null && leftParticles.B() && scene !=null) {
			scene.detachSprites(new org.andengine.entity.c[]{leftParticles});
			// Clearing the field makes later calls to this method and to fadeTo skip it;
			// mainParticles is never handled here.
			leftParticles = null;
		}
		if (rightParticles != null && rightParticles.B() && scene !=null) {
			scene.detachSprites(new org.andengine.entity.c[]{rightParticles});
			rightParticles = null;
		}
	}

}
