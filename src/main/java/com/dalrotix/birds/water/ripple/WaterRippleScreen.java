/*
 * Runs a 51-by-51 height-field water simulation drawn over a background image, and draws falling
 * sprites on top of it, with the user settings held in public static fields. Set-up in b() sizes
 * the grids, loads the background and sprites, and writes the index list once. Each frame in c()
 * advances the simulation in fixed steps, blends the last two grids, rewrites the vertices from
 * the blend, draws the water, then moves and recycles the drops. Ripples come from touches, from a
 * random point each step, and optionally from motion readings. Screen size, scale and the shared
 * random live in WallpaperState, and b() or a(int, int) must fill them before drops are spawned or
 * sized.
 */
package com.dalrotix.birds.water.ripple;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.opengl.GLES10;

import com.badlogic.gdx.b.b;
import com.badlogic.gdx.d.a.a;
import com.badlogic.gdx.graphics.c;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.i;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class WaterRippleScreen extends a implements i {
	public static boolean dropsVisible = true;
	/**
	 * Chooses the sprite set in spawnDrops: 1 picks one of four feather images, 2 a bubble, 3 one
	 * of four flowers, 4 the dandelion; any other value reuses the last chosen name.
	 */
	public static int dropType = 1;
	/**
	 * 1 gives each drop a random size, and 2, 3 and 4 give fixed sizes of 55, 42 and 67, all
	 * multiplied by the scale factors.
	 */
	public static int dropSizeMode = 1;
	/**
	 * 1, 2 and 3 set Ripple.drift to 0.3, 0.6 and 1.1 in updateDropSpeed; other values leave drift
	 * unchanged.
	 */
	public static int dropSpeedLevel = 2;
	/**
	 * 1, 2 and 3 give 15, 25 and 35 drops; other values keep the previous dropCount.
	 */
	public static int dropAmountLevel = 2;
	public static boolean dropTouchEnabled = true;
	public static boolean touchRippleEnabled = true;
	public static WaterRippleScreen current = null;
	public static WaterRippleScreen latest = null;
	public static String backgroundName = "bg1.jpg";
	public static int rippleRadius = 3;
	public static int randomRippleRadius = 3;
	public static Boolean autoRipple = true;
	public static Boolean shakeRipple = false;
	public static Boolean useCustomBackground = false;
	public static int portraitMode = 0;
	public static String currentBackground = "bg1.jpg";
	public static String currentDrop = "dandalion.png";
	/**
	 * Sets the spread of randomRipple's random point: factors up to 9, 7 or 5 times the screen
	 * size for modes 1, 2 and 3.
	 */
	public static int rippleMode = 2;
	public static Bitmap backgroundBitmap;

	public static l backgroundTexture = null;

	
	public static j lastPixmap;
	public static j backgroundPixmap;
	static com.badlogic.gdx.graphics.i waterCamera;
	static com.badlogic.gdx.graphics.i spriteCamera;
	static m backgroundData = null;
	com.badlogic.gdx.graphics.g2d.b batch;
	/**
	 * Sum of the squared changes of three motion readings since the previous step; in shake mode
	 * it sets how many random ripples are added.
	 */
	float motionEnergy = 0f;
	float lastTiltX = 0f, lastTiltY = 0f, lastTiltZ = 0f;
	boolean initialized = false;
	com.badlogic.gdx.math.d pickPlane = new com.badlogic.gdx.math.d(new com.badlogic.gdx.math.f(),
			new com.badlogic.gdx.math.f(1, 0, 0), new com.badlogic.gdx.math.f(0, 1, 0));
	com.badlogic.gdx.math.f pickPoint = new com.badlogic.gdx.math.f();
	h waterMesh;
	boolean needsRebuild = true;
	j backgroundPixmapCache = null;
	b[] extraTextures = new b[4];
	b[] dropsTextures = new b[5];
	static int dropCount = 20;
	static String dropTextureName;
	/**
	 * heightCurrent and heightPrevious swap roles each step: the new state is written over
	 * heightPrevious and then the references swap. heightBlended is the mix that gets drawn
	 * between steps.
	 */
	float[][] heightCurrent;
	float[][] heightPrevious;
	float[][] heightBlended;
	/**
	 * Five floats per vertex (x, y, z, then two texture coordinates) for 51*51 = 2601 vertices,
	 * 13005 floats in all.
	 */
	float[] meshVertices;
	ArrayList<Ripple> drops = new ArrayList<Ripple>();
	Random random = new Random();
	Random dropRandom = new Random();
	private l dropTexture;
	Ripple newDrop;
	static float dropWidth;
	static float dropHeight;
	/**
	 * Frame time not yet used up by 0.043 s steps; the remainder sets the blend weight.
	 */
	float timeAccumulator;
	private float rippleX;
	private float rippleY;

	@Override
	public void a() {
		super.a();
		if (waterMesh != null) {
			waterMesh.c();
		}
		waterMesh = null;
		if (batch != null) {
			batch.c();
		}
		batch = null;
		if (backgroundTexture != null) {
			backgroundTexture.c();
		}
		backgroundTexture = null;
		if (backgroundPixmapCache == null) {
			backgroundPixmapCache = null;
		}
		for (b resource : extraTextures) {
			if (resource != null) {
				resource.c();
			}
		}
		for (b resource : dropsTextures) {
			if (resource != null) {
				resource.c();
			}
		}
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void b() {
		WallpaperState.random = new Random();
		WallpaperState.screenWidth = com.badlogic.gdx.e.b.e();
		WallpaperState.screenHeight = com.badlogic.gdx.e.b.f();
		// Scale factors are measured against a 480x800 layout in portrait and an 800x480 layout in
		// landscape.
		if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
			WallpaperState.scaleX = WallpaperState.screenWidth / 480;
			WallpaperState.scaleY = WallpaperState.screenHeight / 800;
		} else {
			WallpaperState.scaleX = WallpaperState.screenWidth / 800;
			WallpaperState.scaleY = WallpaperState.screenHeight / 480;
		}
		current = this;
		latest = this;
		waterCamera = new com.badlogic.gdx.graphics.i(90f, com.badlogic.gdx.e.b.e(), com.badlogic.gdx.e.b.e());
		waterCamera.a.a(25f, 25f, 25f);
		waterCamera.h = 0.1f;
		waterCamera.i = 1000f;
		if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
			spriteCamera = new com.badlogic.gdx.graphics.i(150f, WallpaperState.screenWidth + 120f * WallpaperState.scaleX, WallpaperState.screenHeight + 200f * WallpaperState.scaleY);
			spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, 150f * WallpaperState.scaleX);
			spriteCamera.h = 1f;
			spriteCamera.i = 1000f;
		} else {
			spriteCamera = new com.badlogic.gdx.graphics.i(150f, WallpaperState.screenWidth + 120f * WallpaperState.scaleX, WallpaperState.screenHeight + 200f * WallpaperState.scaleY);
			spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, 70f * WallpaperState.scaleX);
			spriteCamera.h = 1f;
			spriteCamera.i = 1000f;
		}
		// 50 cells per side need 51 points per side.
		heightCurrent = new float[51][51];
		heightPrevious = new float[51][51];
		heightBlended = new float[51][51];
		meshVertices = new float[13005];
		// The 15000 here matches the 50*50*6 indices that buildIndices writes.
		waterMesh = new h(false, 51 * 51, 15000, new n(0, 3, "a_Position"), new n(3, 2, "a_texCoords"));
		currentBackground = backgroundName;
		// Order matters: updateDropSpeed must run before applyDropAmount, because spawning reads
		// Ripple.drift for each fallSpeed, and waterMesh must exist before the indices and
		// vertices are written into it.
		loadBackground();
		updateDropSpeed();
		applyDropAmount();
		buildIndices();
		buildVertices(heightPrevious);
		initialized = true;
		batch = new com.badlogic.gdx.graphics.g2d.b();
		com.badlogic.gdx.e.d.a(this);
	}

	/**
	 * Two triangles per cell over 50x50 cells, with the vertex index equal to y*51 + x. For a cell
	 * with base b the triangles are (b, b+1, b+51) and (b+1, b+52, b+51); cell (0, 1) has base 51
	 * and gives 51, 52, 102 and 52, 103, 102. The largest index is 2600, so short is wide enough.
	 */
	private void buildIndices() {
		short[] indices = new short[50 * 50 * 6];
		int idx = 0;
		for (int y = 0; y < 50; y++) {
			// Resetting base at the start of each row keeps column 50 from ever starting a cell.
			short base = (short) (y * 51);
			for (int x = 0; x < 50; x++) {
				indices[idx++] = base;
				indices[idx++] = (short)(base + 1);
				indices[idx++] = (short)(base + 50 + 1);
				indices[idx++] = (short)(base + 1);
				indices[idx++] = (short)(base + 50 + 2);
				indices[idx++] = (short)(base + 50 + 1);
				base++;
			}
		}
		waterMesh.a(indices);
	}

	/**
	 * Interior points get central differences along each axis, while border points keep a zero
	 * slope because they lack a neighbour on one side. Positions stay flat at z = 0; only the
	 * texture coordinates move. The 0.02 factor maps grid 0..50 onto 0..1, so a slope of 5 shifts
	 * a coordinate by 0.1.
	 */
	private void buildVertices(float[][] heightField) {
		int idx = 0;
		for (int y = 0; y <= 50; y++) {
			for (int x = 0; x <= 50; x++) {
				float dh_x = 0f;
				float dh_z = 0f;
				if (x > 0 && x < 50 && y > 0 && y < 50) {
					dh_x = heightField[x - 1][y] - heightField[x + 1][y];
					dh_z = heightField[x][y - 1] - heightField[x][y + 1];
				}
				meshVertices[idx++] = x;
				meshVertices[idx++] = y;
				meshVertices[idx++] = 0f;
				// texture coordinates are shifted by the height slope to fake refraction
				meshVertices[idx++] = 0.02f * (dh_x + x);
				meshVertices[idx++] = 0.02f * (dh_z + y);
			}
		}
		waterMesh.a(meshVertices);
	}

	/**
	 * Each interior point becomes the mean of its four neighbours in heightCurrent minus its own
	 * older value in heightPrevious, written over heightPrevious; this two-level update is what
	 * carries waves outward. Every point, border included, is then multiplied by 0.9 so that
	 * motion dies away. For example, neighbours 4, 4, 4 and 0 with an old value of 1 give 3 - 1 =
	 * 2, damped to 1.8.
	 */
	private void stepWave() {
		for (int x = 0; x < 51; x++) {
			for (int y = 0; y < 51; y++) {
				if (y > 0 && y < 50 && x > 0 && x < 50) {
					heightPrevious[y][x] = (heightCurrent[y-1][x] + heightCurrent[y+1][x] + heightCurrent[y][x+1] + heightCurrent[y][x-1]) / 4f - heightPrevious[y][x];
				}
				heightPrevious[y][x] *= 0.9f;
			}
		}
	}

	/**
	 * alpha runs from 0, which gives the older grid, to 1, which gives the newest. Only indices
	 * 0..49 are written, so row and column 50 keep their starting zeros.
	 */
	private void blendHeights(float alpha) {
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 50; x++) {
				heightBlended[y][x] = heightCurrent[y][x] * alpha + (1f - alpha) * heightPrevious[y][x];
			}
		}
	}

	/**
	 * Adds a cosine-shaped dent, 25 deep at the centre and reaching zero at radius grid units,
	 * into heightPrevious, then clamps the sum to ±25. With radius 3 and dist 1.5 the term is
	 * -25*cos(pi/4), about -17.7. Square corners past the radius give a negative cosine, which the
	 * max with 0 turns into no change.
	 */
	private void applyRipple(com.badlogic.gdx.math.f point, int radius) {
		// Clamping to 0..50 keeps the square inside the arrays even when the point lies off the
		// grid.
		int y0 = Math.max(0, (int)point.b - radius);
		int y1 = Math.min(50, (int)point.b + radius);
		int x0 = Math.max(0, (int)point.a - radius);
		int x1 = Math.min(50, (int)point.a + radius);
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				double dist = Math.sqrt(point.d(x, y, 0f));
				float h = -25f * Math.max(0f, (float) Math.cos(Math.PI / 2 * dist / radius));
				h += heightPrevious[x][y];
				if (h < -25f) h = -25f;
				else if (h > 25f) h = 25f;
				heightPrevious[x][y] = h;
			}
		}
	}

	@Override
	public void c() {
		c gl = com.badlogic.gdx.e.b.b();
		gl.glViewport(0, 0, com.badlogic.gdx.e.b.e(), com.badlogic.gdx.e.b.f());
		gl.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		waterCamera.a();
		gl.d(GLES10.GL_PROJECTION);
		gl.a(waterCamera.f.b, 0);
		gl.d(GLES10.GL_MODELVIEW);
		gl.a();
		// For example, a 0.1 s frame runs two steps and leaves 0.014 s, a blend weight of about
		// 0.33.
		timeAccumulator += com.badlogic.gdx.e.b.g();
		// simulate the water in fixed steps of 0.043 s
		while (timeAccumulator > 0.043f) {
			// Pointers 0 to 4 are polled, and every step in which one qualifies adds a touch
			// ripple.
			for (int i = 0; i < 5; i++) {
				if (com.badlogic.gdx.e.d.c(i)) {
					random.nextFloat();
					int tx, ty;
					if (com.badlogic.gdx.e.b.e() > com.badlogic.gdx.e.b.f()) {
						tx = com.badlogic.gdx.e.d.a(i);
						ty = com.badlogic.gdx.e.d.b(i);
					} else {
						tx = (int)((float) com.badlogic.gdx.e.d.b(i) / com.badlogic.gdx.e.b.f() * com.badlogic.gdx.e.b.e());
						ty = com.badlogic.gdx.e.b.f() - (int)((float) com.badlogic.gdx.e.d.a(i) / com.badlogic.gdx.e.b.e() * com.badlogic.gdx.e.b.f());
					}
					com.badlogic.gdx.math.b.a(waterCamera.a(tx, ty), pickPlane, pickPoint);
					if (touchRippleEnabled) {
						applyRipple(pickPoint, rippleRadius);
					}
				}
			}
			// Changes of 2, 1 and 0 give 5, so shake mode then runs its loop for i = 1..4 and adds
			// four ripples; an energy of 1 or less adds none.
			motionEnergy = (com.badlogic.gdx.e.d.a() - lastTiltX) * (com.badlogic.gdx.e.d.a() - lastTiltX)
					+ (com.badlogic.gdx.e.d.b() - lastTiltY) * (com.badlogic.gdx.e.d.b() - lastTiltY)
					+ (com.badlogic.gdx.e.d.c() - lastTiltZ) * (com.badlogic.gdx.e.d.c() - lastTiltZ);
			lastTiltX = com.badlogic.gdx.e.d.a();
			lastTiltY = com.badlogic.gdx.e.d.b();
			lastTiltZ = com.badlogic.gdx.e.d.c();
			if (autoRipple) {
				randomRipple();
			}
			if (shakeRipple) {
				for (int i = 1; i < motionEnergy; i++) {
					int rx = (int)(Math.random() * com.badlogic.gdx.e.b.e());
					int ry = (int)(Math.random() * com.badlogic.gdx.e.b.f());
					com.badlogic.gdx.math.b.a(waterCamera.a(rx, ry), pickPlane, pickPoint);
					applyRipple(pickPoint, rippleRadius);
				}
			}
			// stepWave leaves the new state in heightPrevious. The swap makes it heightCurrent and
			// turns the old current into the next step's previous, without copying.
			stepWave();
			float[][] stepped = heightPrevious;
			heightPrevious = heightCurrent;
			heightCurrent = stepped;
			timeAccumulator -= 0.043f;
		}
		blendHeights(timeAccumulator / 0.043f);
		buildVertices(heightBlended);
		gl.glEnable(GLES10.GL_TEXTURE_2D);
		if (com.badlogic.gdx.e.b.e() < com.badlogic.gdx.e.b.f()) {
			gl.a(-90f, 0f, 0f, 1f);
			gl.a(-50f, 0f, 0f);
		}
		// The background is rebuilt from backgroundData only when no texture exists.
		if (backgroundTexture == null && backgroundData != null) {
			backgroundTexture = new l(backgroundData);
			backgroundTexture.a(l.a.Linear, l.a.Linear);
		}
		assert backgroundTexture != null;
		if (backgroundTexture != null) {
			backgroundTexture.b();
		}
		waterMesh.a(GLES10.GL_TRIANGLES);
		// Drops are drawn in a second pass with the sprite camera, after the water.
		spriteCamera.a();
		gl.d(GLES10.GL_PROJECTION);
		gl.a(spriteCamera.f.b, 0);
		gl.d(GLES10.GL_MODELVIEW);
		gl.a();
		batch.b();
		batch.a(spriteCamera.f);
		if (dropsVisible) {
			// Each drop is advanced by animate(), placed at its position, drawn about its centre
			// with its current rotation, and then turned further.
			for (Ripple drop : drops) {
				drop.animate();
				drop.c(drop.posX, drop.posY);
				batch.a(drop, drop.posX, drop.posY, drop.width / 2f, drop.height / 2f, drop.width, drop.height, 1f, 1f, drop.rotation, false);
				drop.rotation += drop.rotationSpeed;
				if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
					// Once a drop falls past the bottom threshold, it is moved back above the top,
					// by 25*scaleY plus up to half the height, at a random x and a new random
					// speed.
					if (drop.posY <= -(WallpaperState.screenHeight / 20 + 200f * WallpaperState.scaleY)) {
						drop.posY = 25f * WallpaperState.scaleY + WallpaperState.screenHeight + new Random().nextFloat() * WallpaperState.screenHeight / 2f;
						drop.posX = new Random().nextInt(WallpaperState.screenWidth);
						drop.fallSpeed = WallpaperState.random.nextFloat() * Ripple.drift / 2f;
					}
				} else if (drop.posY <= -(WallpaperState.screenHeight / 6)) {
					drop.posY = 25f * WallpaperState.scaleY + WallpaperState.screenHeight + new Random().nextFloat() * WallpaperState.screenHeight / 2f;
					drop.posX = new Random().nextInt(WallpaperState.screenWidth);
					drop.fallSpeed = WallpaperState.random.nextFloat() * Ripple.drift / 2f;
				}
			}
		}
		batch.d();
	}

	@Override
	public boolean a(int keycode) {
		return false;
	}

	@Override
	public boolean b(int keycode) {
		return false;
	}

	@Override
	public boolean a(char character) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		if (dropTouchEnabled) {
			for (Ripple drop : drops) {
				float dropX = drop.b();
				float dropY = drop.c();
				float dropWidth = drop.d();
				float dropHeight = drop.e();
				int invertedY = WallpaperState.screenHeight - screenY;
				if (screenX > dropX - dropWidth && screenX <= dropX + dropWidth * 2f && invertedY > dropY - dropHeight && invertedY <= dropY + 2f * dropHeight) {
					drop.pushFrom(screenX, invertedY);
				}
			}
		}
		return true;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (dropTouchEnabled) {
			int invertedY = WallpaperState.screenHeight - screenY;
			for (Ripple drop : drops) {
				float dropX = drop.b();
				float dropY = drop.c();
				float dropWidth = drop.d();
				float dropHeight = drop.e();
				if (screenX > dropX - dropWidth && screenX <= dropX + dropWidth * 2f && invertedY > dropY - dropHeight && invertedY <= dropY + 2f * dropHeight) {
					drop.pushFrom(screenX, invertedY);
				}
			}
		}
		return true;
	}

	/**
	 * Encodes the bitmap as PNG at quality 100 in memory and builds lastPixmap from those bytes. A
	 * null bitmap or a failed compress returns null and leaves lastPixmap unchanged.
	 */
	static j toPixmap(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
			return null;
		}
		byte[] array = output.toByteArray();
		lastPixmap = new j(array, 0, array.length);
		return lastPixmap;
	}

	/**
	 * Releases the current background and rebuilds it from the current settings; call it after
	 * changing backgroundName, useCustomBackground or backgroundBitmap.
	 */
	public void resetBackground() {
		needsRebuild = true;
		if (backgroundTexture != null) {
			backgroundTexture.c();
		}
		backgroundTexture = null;
		WaterRippleScreen.loadBackground();
	}

	public void applyDropAmount() {
		if (dropAmountLevel == 1) {
			dropCount = 15;
		} else if (dropAmountLevel == 2) {
			dropCount = 25;
		} else if (dropAmountLevel == 3) {
			dropCount = 35;
		}
		// Respawns the whole list even when the count is unchanged.
		spawnDrops();
	}

	public void spawnDrops() {
		// The list is rebuilt from scratch, and each drop gets its own newly created texture. The
		// old drops' textures are disposed first.
		if (drops != null && drops.size() > 0) {
			for (Ripple drop : drops) {
				drop.f().c();
			}
			drops.clear();
		}
		Random random = new Random();
		for (int i = 0; i < dropCount; i++) {
			if (dropType == 1) {
				int r = random.nextInt(4);
				switch (r) {
					case 0:
						dropTextureName = "feather 1.png";
						break;
					case 1:
						dropTextureName = "feather 2.png";
						break;
					case 2:
						dropTextureName = "feather 3.png";
						break;
					case 3:
						dropTextureName = "feather 4.png";
						break;
					default:
						dropTextureName = "feather 1.png";
						break;
				}
			} else if (dropType == 2) {
				dropTextureName = "water bubble.png";
			} else if (dropType == 3) {
				int r = random.nextInt(4);
				switch (r) {
					case 0:
						dropTextureName = "flower 1.png";
						break;
					case 1:
						dropTextureName = "flower 2.png";
						break;
					case 2:
						dropTextureName = "flower 3.png";
						break;
					case 3:
						dropTextureName = "flower 4.png";
						break;
					default:
						dropTextureName = "flower 1.png";
						break;
				}
			} else if (dropType == 4) {
				dropTextureName = "dandalion.png";
			}
			// currentDrop keeps the last name chosen, so after spawning it names the final drop's
			// image.
			currentDrop = dropTextureName;
			dropTexture = new l(currentDrop);
			// This runs before the new drop is added, so it resizes only the drops already in the
			// list, using the texture just loaded.
			updateDropSize();
			newDrop = new Ripple(dropTexture);
			newDrop.posX = new Random().nextInt(WallpaperState.screenWidth);
			// Starts above the top edge, by 25*scaleY plus up to a third of the screen height.
			newDrop.posY = 25f * WallpaperState.scaleY + WallpaperState.screenHeight + new Random().nextFloat() * WallpaperState.screenHeight / 3f;
			newDrop.b(newDrop.width, newDrop.height);
			newDrop.fallSpeed = WallpaperState.random.nextFloat() * Ripple.drift / 2f;
			newDrop.c(newDrop.posX, newDrop.posY);
			// rotation starts at 5..10 and grows by rotationSpeed (0.125..0.425) every drawn frame.
			newDrop.rotation = 5f + dropRandom.nextFloat() * 5f;
			newDrop.rotationSpeed = 0.125f + dropRandom.nextFloat() * 0.3f;
			drops.add(newDrop);
		}
	}

	@Override
	public void i() {
		if (backgroundTexture != null) {
			backgroundTexture.c();
		}
		backgroundTexture = null;
		loadBackground();
		if (dropTexture != null) {
			applyDropAmount();
			updateDropSize();
		}
	}

	@Override
	public void h() {}

	/**
	 * Builds backgroundTexture either from the PNG-encoded custom bitmap or from the file named
	 * backgroundName. An exception is printed and leaves backgroundTexture as it was, possibly
	 * null.
	 */
	static void loadBackground() {
		try {
			if (useCustomBackground) {
				backgroundPixmap = toPixmap(backgroundBitmap);
				backgroundTexture = new l(backgroundPixmap);
			} else {
				currentBackground = backgroundName;
				backgroundTexture = new l(backgroundName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(int width, int height) {
		super.a(width, height);
		WallpaperState.screenWidth = width;
		WallpaperState.screenHeight = height;
		if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
			WallpaperState.scaleX = WallpaperState.screenWidth / 480;
			WallpaperState.scaleY = WallpaperState.screenHeight / 800;
		} else {
			WallpaperState.scaleX = WallpaperState.screenWidth / 800;
			WallpaperState.scaleY = WallpaperState.screenHeight / 480;
		}
		c gl = com.badlogic.gdx.e.b.b();
		waterCamera = new com.badlogic.gdx.graphics.i(90f, com.badlogic.gdx.e.b.e(), com.badlogic.gdx.e.b.e());
		waterCamera.a.a(25f, 25f, 25f);
		waterCamera.h = 0.1f;
		waterCamera.i = 1000f;
		if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
			spriteCamera = new com.badlogic.gdx.graphics.i(150f, WallpaperState.screenWidth + 120f * WallpaperState.scaleX, WallpaperState.screenHeight + 200f * WallpaperState.scaleY);
			spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, WallpaperState.scaleX * 150f);
			spriteCamera.h = 1f;
			spriteCamera.i = 1000f;
		} else {
			spriteCamera = new com.badlogic.gdx.graphics.i(150f, WallpaperState.screenWidth + 120f * WallpaperState.scaleX, WallpaperState.screenHeight + 200f * WallpaperState.scaleY);
			spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, 70f * WallpaperState.scaleX);
			spriteCamera.h = 1f;
			spriteCamera.i = 1000f;
		}
		if (gl != null) {
			gl.glViewport(0, 0, com.badlogic.gdx.e.b.e(), com.badlogic.gdx.e.b.f());
		}
	}

	/**
	 * Mode 1 draws a separate random factor from 0.3 to 1.1 for each drop and scales readings of
	 * dropTexture, the last-loaded texture, rather than the drop's own. Sizes pass through the
	 * static dropWidth and dropHeight, so an unknown mode reapplies the last computed size to
	 * every drop.
	 */
	public void updateDropSize() {
		for (Ripple drop : drops) {
			if (dropSizeMode == 1) {
				float r = new Random().nextFloat() * 0.8f + 0.3f;
				dropWidth = dropTexture.d() * r * WallpaperState.scaleX;
				dropHeight = dropTexture.e() * r * WallpaperState.scaleY;
			} else if (dropSizeMode == 2) {
				dropWidth = 55f * WallpaperState.scaleX;
				dropHeight = 55f * WallpaperState.scaleY;
			} else if (dropSizeMode == 3) {
				dropWidth = 42f * WallpaperState.scaleX;
				dropHeight = 42f * WallpaperState.scaleY;
			} else if (dropSizeMode == 4) {
				dropWidth = 67f * WallpaperState.scaleX;
				dropHeight = 67f * WallpaperState.scaleY;
			}
			drop.width = dropWidth;
			drop.height = dropHeight;
		}
	}

	/**
	 * drift bounds fallSpeed, which is drawn from 0 to drift/2 at spawn and at respawn; level 3
	 * gives up to 0.55.
	 */
	public static void updateDropSpeed() {
		if (dropSpeedLevel == 1) {
			Ripple.drift = 0.3f;
		} else if (dropSpeedLevel == 2) {
			Ripple.drift = 0.6f;
		} else if (dropSpeedLevel == 3) {
			Ripple.drift = 1.1f;
		}
	}

	/**
	 * Only about 1/9, 1/7 or 1/5 of the picks per axis fall within the screen size. The point is
	 * then mapped onto the grid and applied with randomRippleRadius, and applyRipple's clamping
	 * keeps off-grid points inside the arrays. Any other mode reuses the previous point.
	 */
	public void randomRipple() {
		if (rippleMode == 1) {
			rippleX = random.nextFloat() * 9f * com.badlogic.gdx.e.b.e();
			rippleY = (int)(random.nextFloat() * 9f * com.badlogic.gdx.e.b.f());
		} else if (rippleMode == 2) {
			rippleX = random.nextFloat() * 7f * com.badlogic.gdx.e.b.e();
			rippleY = (int)(random.nextFloat() * 7f * com.badlogic.gdx.e.b.f());
		} else if (rippleMode == 3) {
			rippleX = random.nextFloat() * 5f * com.badlogic.gdx.e.b.e();
			rippleY = (int)(random.nextFloat() * 5f * com.badlogic.gdx.e.b.f());
		}
		com.badlogic.gdx.math.b.a(waterCamera.a(rippleX, rippleY), pickPlane, pickPoint);
		applyRipple(pickPoint, randomRippleRadius);
	}

}
