/*
 * Draws a port whose docks are parsed from Land.docks, keeps its own airship at the first dock,
 * and sends deliveries. COMPLETE_RENT events received through update() add properties to
 * pendingProperties. The per-frame a() sends them one at a time through airship.playVisit with a
 * PortDeliveryCallback, whose onExit clears deliveryPending. Every four seconds a() also sets the
 * port WORKING, with an anchor bubble, when any docked ship is working. assignDock places other
 * ships in free docks.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.NodeEntity;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

import org.andengine.opengl.texture.region.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

public final class PortSprite extends TownSprite implements Observer {

	public PortSprite(e pTextureRegion,
			TownSpriteListener pListener, Land land,TownScene3 scene) {
		super(pTextureRegion,scene, pListener);
		this.portRegion = pTextureRegion;
		this.scene2 = scene;
		NodeEntity entity = new NodeEntity();
		entity.x = 0;
		entity.y = 0;
		entity.width = 6;
		entity.height = 6;
		SpriteNode shipNode = new SpriteNode(
				entity, scene2.townMap, SpriteType.AIRSHIP);

		// The airship must exist before loadDocks runs, because loadDocks puts it at the first
		// dock and calls its setDockPosition.
		this.airship = new DockingShipSprite(TextureManager
				.getTiledRegion(SpriteSheet.AIRSHIP_DEFAULT), shipNode, this.scene2,
				this.scene2.portData);
		this.airship.al().c(0);
		this.airship.setState(ShipStatus.AWAY);
		this.airship.g(TextureManager.getScale());
		this.airship.e(0.0F, this.airship.X());
		this.airship.setLevel(2147477657);
		BuildingSpriteFactory.populateBuilding(this.airship,
				BuildingType.MINISHIP.id);

		SceneLayer2.SPRITES.getLayer().b(this.airship);
		// Created before loadDocks, which reads and refills this map.
		this.dockOccupants = new HashMap(4);
		e(0.0F, X());
		loadDocks(land);
		// Set after loadDocks because loadDocks replaces gameWorld with a new DOCK node.
		gameWorld.sprite = this;
		this.state = SpriteState.IDLE;
	}

	public e portRegion;
	/**
	 * Maps each dock point to its ship. Free docks are kept as keys with a null value, which
	 * assignDock looks for.
	 */
	public HashMap<Point, DockingShipSprite> dockOccupants;
	private ArrayList<Point> dockPoints;
	public DockingShipSprite airship;
	public TownScene3 scene2;
	/**
	 * Set while a departure is in progress; only one departure runs at a time.
	 */
	boolean deliveryPending;
	private float elapsed = 0;
	private LinkedList<UserProperty> pendingProperties = new LinkedList<UserProperty>();

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		elapsed += pSecondsElapsed;
		// Dock state is rechecked once more than four seconds of frame time have built up, not on
		// every frame.
		if (elapsed > 4) {
			boolean working = false;
			// Reset to IDLE first, so the port only stays WORKING while some occupant is working.
			setState(SpriteState.IDLE);
			for (DockingShipSprite s : dockOccupants.values()) {
				if ((s != null) && (s.state == SpriteState.WORKING)) {
					setState(SpriteState.WORKING);
					working = true;
					// The anchor bubble is queued only when primaryOverlay is null. With scale 2
					// it sits 60 units below F() and shifted right by 40% of W().
					if (this.primaryOverlay == null) {
						float offsetX = (float) (E()
								+ W() * TextureManager.getScale() * 0.2);
						float offsetY = F() + 30.0F
								* TextureManager.getScale();
						BubbleController overlay = this.getPrimaryOverlay();
						overlay.busy = true;
						overlay.showing = true;
						overlay.enqueue(new BubbleMoveEffect(overlay,
								BubbleIcon.ANCHOR, offsetX, offsetY));
					}
					break;
				}
			}
			// With no working ship left, any bubble is removed and cleared so the next working
			// ship can queue a fresh one.
			if (!working) {
				if (this.primaryOverlay != null) {
					this.primaryOverlay.remove();
					this.primaryOverlay = null;
				}
			}

			elapsed = 0;
		}

		// deliveryPending allows one departure at a time. It is cleared by
		// PortDeliveryCallback.onExit, or at once when no departure is made.
		if ((!this.pendingProperties.isEmpty()) && (!this.deliveryPending)) {
			this.deliveryPending = true;

			UserProperty up = this.pendingProperties.poll();
			// A property that is no longer in the local database is dropped without a visit.
			if (this.scene2.localDbService
					.getUserProperty(up.pid) != null) {
				this.airship.playVisit(new PortDeliveryCallback(this, up));
			} else {
				this.deliveryPending = false;
			}
		}
	}

	@Override
	public void onActivate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onRelease() {
	}

	@Override
	public void update(Observable o, Object arg) {
		UserEvent userEvent = null;
		// Only Holder arguments carry an event; the null check keeps the enum switch from throwing
		// on other arguments.
		if (arg instanceof Holder) {
			userEvent = ((Holder<?>) arg).getKey();
		}
		if (userEvent != null) {
			switch (userEvent) {
			case COMPLETE_RENT:
				UserProperty property = (UserProperty) ((Holder<?>) arg)
						.getValue();

				this.pendingProperties.add(property);
			}
		}
	}

	@Override
	public void setLevel(int level) {
		c(level);
	}

	/**
	 * land.docks holds "x,y" pairs separated by ";". "3,4;5,6" gives two docks, so PORT1 at 9 by
	 * 16 is used and 1 is passed to portRegion.c. An empty string leaves dockPoints empty, and
	 * get(0) below throws IndexOutOfBoundsException.
	 */
	public void loadDocks(Land land) {
		StringTokenizer st = new StringTokenizer(land.docks, ";");
		this.dockPoints = new ArrayList(4);
		while (st.hasMoreElements()) {
			String dock = st.nextToken();
			Point dockPoint = new Point(Integer.parseInt(dock.split(",")[0]),
					Integer.parseInt(dock.split(",")[1]));

			this.dockPoints.add(dockPoint);
		}
		NodeEntity entity = new NodeEntity();
		entity.x = land.portx;
		entity.y = land.porty;
		// One or two docks use PORT1; three or more use PORT2 at 9 by 18. Within each sheet the
		// smallest count passes 0 and larger counts pass 1.
		if (this.dockPoints.size() < 3) {
			entity.width = 9;
			entity.height = 16;
			gameWorld = new SpriteNode<>(entity,
					scene2.townMap,
					SpriteType.DOCK);
			e tile = TextureManager
					.getTiledRegion(SpriteSheet.PORT1);

			this.portRegion.a(tile.d());
			this.portRegion.b(tile.e());
			this.portRegion.a(tile.f(), tile.g());
			if (this.dockPoints.size() == 1)
				this.portRegion.c(0);
			else
				this.portRegion.c(1);
		} else {
			entity.width = 9;
			entity.height = 18;
			gameWorld = new SpriteNode<>(entity,
					scene2.townMap,
					SpriteType.DOCK);
			e tile = TextureManager
					.getTiledRegion(SpriteSheet.PORT2);

			this.portRegion.a(tile.d());
			this.portRegion.b(tile.e());
			this.portRegion.a(tile.f(), tile.g());
			if (this.dockPoints.size() == 3)
				this.portRegion.c(0);
			else
				this.portRegion.c(1);
		}
		this.b(gameWorld.screenX(), gameWorld.screenYFor(X()));

		this.g(TextureManager.getScale());

		// Existing occupants are copied out before clearing so they can be placed back on the new
		// dock list in array order.
		DockingShipSprite[] airships = this.dockOccupants
				.values().toArray(
						new DockingShipSprite[this.dockOccupants.size()]);

		this.dockOccupants.clear();
		// On the first load the port's own airship takes dock 0. Later loads give dock 0 to the
		// first saved occupant.
		if (airships.length == 0) {

			this.dockOccupants.put(this.dockPoints.get(0),
					this.airship);
		} else {
			this.dockOccupants.put(this.dockPoints.get(0), airships[0]);
		}
		this.airship.setDockPosition(this.dockPoints.get(0));
		// Docks beyond the saved occupants are stored with null so assignDock can fill them.
		for (int i = 1; i < this.dockPoints.size(); ++i)
			if (i < airships.length) {
				this.dockOccupants.put(this.dockPoints.get(i),
						airships[i]);
			} else {
				this.dockOccupants.put(this.dockPoints.get(i), null);
			}
	}

	/**
	 * Takes the first free dock found during map iteration. Its index in dockPoints is found by
	 * matching x only. Dock 0, or no free dock, leaves index at 0, so no level is set.
	 */
	public void assignDock(DockingShipSprite ship) {
		int index = 0;
		for (Point p : this.dockOccupants.keySet()) {
			if (this.dockOccupants.get(p) == null) {
				this.dockOccupants.remove(p);
				this.dockOccupants.put(p, ship);
				ship.setDockPosition(p);
				for (int i = 0; i < this.dockPoints.size(); ++i) {
					if (this.dockPoints.get(i).x == p.x) {
						index = i;
						break;
					}
				}
				break;
			}
		}
		// Docks 1 to 3 each get their own fixed level; other indexes keep the ship's current
		// level.
		switch (index) {
		case 1:
			ship.setLevel(2147477642);
			break;
		case 2:
			ship.setLevel(2147477652);
			break;
		case 3:
			ship.setLevel(2147477637);
		}
	}
}
