/*
 * Draws every screen with libGDX, using one SpriteBatch, ShapeRenderer and orthographic camera
 * held in static fields. resize fits the camera to the game's fixed area. drawFrame scrolls
 * vertically to follow the player, then draws the tiles, the things layer by layer, and the
 * message and progress text. The menu, credits and help methods each draw a page of text in their
 * own batch pass. showText stores a message and an expiry time, which drawFrame checks every
 * frame.
 */
package com.caldabex.jumpgame.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.HelpScreen;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.Tile;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.animation.AnimationInstance;
import com.caldabex.jumpgame.credits.CreditItem;
import com.caldabex.jumpgame.credits.Credits;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.menu.MenuItem;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.Renderable;

public class RenderingSystem
{
	/**
	 * When true, drawThing overlays each thing's bounds and centre, which ends and restarts the
	 * batch once per drawn thing.
	 */
	public static boolean DRAW_BOUNDING_BOX = false;

	private static ShapeRenderer shapeRenderer = new ShapeRenderer();
	private static SpriteBatch batch = new SpriteBatch();
	private static OrthographicCamera camera = new OrthographicCamera();
	/**
	 * Offsets in world units, subtracted from world positions when drawing; drawFrame recomputes
	 * scrollY every frame.
	 */
	private static int scrollX, scrollY;
	private static String text;
	/**
	 * Clock time until which text is shown; at 0 nothing shows until showText is called.
	 */
	private static long textTimeout = 0;

	/**
	 * Scissor area matching the game area, so drawing is clipped to it even when the camera shows
	 * extra space around it.
	 */
	private static Rectangle clip = new Rectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
	private static Rectangle scissors = new Rectangle();

	private RenderingSystem()
	{

	}

	/**
	 * Keeps the game's 2:3 width-to-height ratio by enlarging the camera view along one axis
	 * instead of stretching. For an 800 by 600 window the ratio is 1.33, which is above 0.67. The
	 * view therefore becomes 1.33 times SCREEN_HEIGHT wide and stays SCREEN_HEIGHT tall.
	 */
	public static void resize(int width, int height)
	{
		float gameRatio = 2f / 3f;
		float screenRatio = (float) width / height;

		// figure out the scaling factor needed to get the right ratio
		float newWidth = Constants.SCREEN_WIDTH;
		float newHeight = Constants.SCREEN_HEIGHT;
		if(screenRatio > gameRatio) { // screen is too wide
			newWidth = screenRatio * newHeight;
		} else if(screenRatio < gameRatio) { // screen is too tall
			newHeight = newWidth / screenRatio;
		}

		// After the view is sized, centring the camera on the middle of the game area splits the
		// extra space evenly on both sides.
		camera.setToOrtho(false, newWidth, newHeight);

		// center the camera
		camera.position.set(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2, 0);
	}

	/**
	 * Renders everything in the world, including the interface.
	 */
	public static void drawFrame(World world)
	{
		drawFrame(world, true);
	}

	/**
	 * Renders everything in the world.
	 * 
	 * @param world
	 * @param drawUi
	 *            whether to draw the message text and the progress indicator
	 */
	public static void drawFrame(World world, boolean drawUi)
	{
		// Each frame, the camera's matrices are refreshed before both renderers take its combined
		// projection.
		camera.update();

		batch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);

		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// centre on player

		Thing player = world.getPlayer();
		TileMap map = world.getMap();

		// Places the player's top edge at mid-screen, then clamps the scroll so the view never
		// shows below the map's bottom or above its top. The map's pixel height is its row count
		// times its tile height.
		scrollY = MathUtils.round(player.getY() + player.getHeight() - Constants.SCREEN_HEIGHT / 2);
		if(scrollY < 0) scrollY = 0;
		else if(scrollY > map.getHeight() * map.getTileHeight() - Constants.SCREEN_HEIGHT) scrollY = map.getHeight() * map.getTileHeight() - Constants.SCREEN_HEIGHT;

		// The scissors are pushed before the batch begins and popped after it ends, so the clip
		// covers everything drawn in the frame.
		ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), clip, scissors);
		ScissorStack.pushScissors(scissors);

		batch.begin();

		drawTileMap(map);

		// Layers are drawn from MIN_LAYER up to MAX_LAYER, so higher layers paint over lower ones,
		// and each pass scans every thing. On the layer -1 pass, spikes are tiled by drawSpikes;
		// on every other pass they go through the usual layer check.
		for(int i = Renderable.MIN_LAYER; i <= Renderable.MAX_LAYER; i++) {
			for(Thing thing : world.getThings()) {
				if(i == -1 && thing.getType() == ThingType.SPIKES) {
					drawSpikes(thing);
				} else {
					Renderable r = thing.getRenderable();
					if(r != null && r.layer == i) {
						drawThing(thing);
					}
				}
			}
		}

		if(drawUi) {

			Assets.font.setColor(Color.WHITE);

			// The retry hint is appended only once RESPAWN_DELAY has passed since the player
			// expired. The menu hint is appended only after the time in JumpGame.allowRestart.
			if(textTimeout > Clock.getTime()) {
				String textToDisplay = text;
				if(player.isExpired() && (Clock.getTime() > player.getExpires() + Constants.RESPAWN_DELAY)) {
					textToDisplay += "\n\nPress JUMP or ENTER to try again";
				} else if(world.won && (Clock.getTime() > JumpGame.allowRestart)) {
					textToDisplay += "\n\nPress JUMP or ENTER to return to the menu";
				}
				Assets.font.drawWrapped(batch, textToDisplay, 21, 230, 118);
			}

			float percent = JumpGame.getProgress();
			// Rounds progress down to a multiple of 5, so 47.9 shows as 45%.
			int intPercent = 5 * (int) (percent / 5);
			Assets.font.draw(batch, (intPercent) + "%", 4, 28);

		}

		batch.end();

		ScissorStack.popScissors();
	}

	public static void drawTileMap(TileMap map)
	{
		// Draws only the rows from the one at scrollY up to one screen height above it. For
		// scrollY 50 and 16-high tiles, the first row is 3. yMax is inclusive, which covers a row
		// cut by the top edge.
		int yMin = scrollY / map.getTileHeight();
		int yMax = yMin + Constants.SCREEN_HEIGHT / map.getTileHeight();

		for(int x = 0; x < map.getWidth(); x++) {
			for(int y = 0; y < map.getHeight(); y++) {

				if((y < yMin || y > yMax)) continue; // optimisation

				Tile t = map.getTileAt(x, y);
				if(t.getImage() != null) {
					// Tiles name their image as an atlas region, which is looked up for each drawn
					// tile on every frame.
					TextureAtlas.AtlasRegion texture = Assets.atlas.findRegion(t.getImage());
					batch.draw(texture, MathUtils.round(x * map.getTileWidth()) - scrollX, MathUtils.round(y * map.getTileHeight()) - scrollY);
				}
			}
		}
	}

	public static void drawSpikes(Thing thing)
	{
		// Skips spikes lying wholly outside the visible range extended by 100 units below and
		// above.
		final int yMin = scrollY - 100;
		final int yMax = yMin + Constants.SCREEN_HEIGHT + 200;

		if(thing.getY() > yMax || thing.getY() + thing.getHeight() < yMin) return; // optimisation

		TextureRegion image = Assets.spikes;
		// The spike image repeats across the screen width, leaving one tile clear on each side.
		// Only the thing's vertical position is used.
		for(int x = Constants.TILE_SIZE; x < Constants.SCREEN_WIDTH - Constants.TILE_SIZE; x += image.getRegionWidth()) {
			batch.draw(image, x, thing.getY() - scrollY);
		}
	}

	public static void drawThing(Thing thing)
	{
		final int yMin = scrollY - 100;
		final int yMax = yMin + Constants.SCREEN_HEIGHT + 200;

		if(!thing.hasRenderable()) return;
		if(thing.getY() > yMax || thing.getY() + thing.getHeight() < yMin) return; // optimisation
		Renderable renderable = thing.getRenderable();
		// An animation's current frame takes precedence over the static image.
		TextureRegion image = renderable.staticImage;
		AnimationInstance anim = renderable.getAnimation();
		if(anim != null) image = anim.getCurrentFrame();
		if(image != null) {
			int w = image.getRegionWidth();
			int h = image.getRegionHeight();

			float x = thing.getX() - scrollX;
			float y = thing.getY() + renderable.offset.y - scrollY;
			// Flips things facing anything but RIGHT when flipWhenLeft is set. A negative width
			// mirrors the image, and shifting x by the thing's width minus offset.x keeps the
			// mirrored sprite over the same bounds.
			if(thing.getDirection() != Direction.RIGHT && renderable.flipWhenLeft) {
				x += thing.getWidth() - renderable.offset.x;
				w = -w;
			} else {
				x += renderable.offset.x;
			}

			// Rotation is about the image's centre, given by the half-size origin; scale stays 1.
			batch.draw(image, MathUtils.round(x), MathUtils.round(y), MathUtils.round(w * 0.5f), MathUtils.round(h * 0.5f), w, h, 1f, 1f, renderable.rotation);
		}

		if(DRAW_BOUNDING_BOX) {
			// The batch is ended while ShapeRenderer draws and begun again afterwards, because
			// drawFrame expects it still open when this returns.
			batch.end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Blending lets the translucent yellow box and green centre marker show what lies
			// beneath.
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			{ // draw bounding box
				shapeRenderer.setColor(1, 1, 0, 0.45f);
				shapeRenderer.rect(MathUtils.round(thing.getX()) - scrollX, MathUtils.round(thing.getY()) - scrollY, thing.getWidth(), thing.getHeight());
			}
			{ // draw centre
				shapeRenderer.setColor(0, 1, 0, 0.8f);
				shapeRenderer.rect(MathUtils.round(thing.getCentreX()) - 1 - scrollX, MathUtils.round(thing.getCentreY()) - 1 - scrollY, 3, 3);
			}
			shapeRenderer.end();

			Gdx.gl.glDisable(GL20.GL_BLEND);

			batch.begin();
		}
	}

	/**
	 * Shows a bit of text which will go away after a set time.
	 * 
	 * @param textToShow
	 * @param duration
	 *            in milliseconds
	 */
	public static void showText(String textToShow, int duration)
	{
		text = textToShow;
		// drawFrame hides the text once the clock passes this time: 2000 ms shown at time 5000
		// disappears after 7000.
		textTimeout = Clock.getTime() + duration;
	}

	public static void renderMenu(Menu menu)
	{
		MenuItem[] items = menu.getItems();

		// y counts down from the top of the screen and is turned into a batch position as
		// SCREEN_HEIGHT - y.
		int x = 7;
		int y = 5;
		final int yStep = 17;

		Assets.menuFont.setColor(MenuItem.DEFAULT_COLOUR);

		batch.begin();

		if(menu.getName() != null) {
			Assets.menuFont.draw(batch, menu.getName(), x, Constants.SCREEN_HEIGHT - y);
			y += 7 + 4;

			// underline
			String underline = "";
			for(int i = 0; i < menu.getName().length(); i++) {
				underline += "-";
			}
			Assets.menuFont.draw(batch, underline, x, Constants.SCREEN_HEIGHT - y);

			y += yStep;
		}

		for(int i = 0; i < items.length; i++) {

			MenuItem item = items[i];

			// Null items are 5-unit gaps rather than entries, but they still use up an index
			// compared with getSelected.
			if(item == null) {
				y += 5;
				continue;
			}

			String text = "";
			// The selected entry is marked "> " and every other entry "^ ".
			if(menu.getSelected() == i) text = "> ";
			else {
				text = "^ ";
			}

			Assets.menuFont.setColor(item.getColor());
			Assets.menuFont.draw(batch, text + item.getName(), x + 2, Constants.SCREEN_HEIGHT - y);

			if(item.getToolTip() != null) {
				Assets.font.setColor(item.getColor());
				// The tooltip sits 17 units below its entry, and the entries after it move down 15
				// extra units to make room.
				Assets.font.draw(batch, item.getToolTip(), x + 4, Constants.SCREEN_HEIGHT - y - 17);

				y += 14 + 1;
			}

			y += yStep;

		}

		// The version label needs the font colour set back to white, because the loop may have
		// left it in a tooltip's colour.
		Assets.font.setColor(Color.WHITE);
		Assets.font.draw(batch, "v" + Constants.VERSION, 120, 16);

		batch.end();
	}

	public static void renderCredits(Credits credits)
	{
		CreditItem[] items = credits.items;

		int y = 13;

		batch.begin();

		if(credits.message != null) {
			Assets.font.setColor(Color.WHITE);

			String[] lines = credits.message.split("\n");
			// Messages with fewer than four lines start 7 units lower.
			if(lines.length < 4) y += 7;

			for(String line : lines) {
				Assets.font.draw(batch, line, 20, Constants.SCREEN_HEIGHT - y);
				y += 11;
			}
			y += 9;
		}

		Color nameColor = Color.WHITE;
		// Fixed colour for role lines, drawn under each name in the smaller font.
		Color roleColor = new Color(0.72156864f, 0.972549f, 0.84705883f, 1f);

		for(int i = 0; i < items.length; i++) {
			CreditItem item = items[i];
			if(item == null) {
				y += 5;
				continue;
			}

			Assets.menuFont.setColor(nameColor);
			int x = 3;
			// Names shorter than 16 characters are indented 18 units instead of 3.
			if(item.name.length() < 16) x = 18;
			Assets.menuFont.draw(batch, item.name, x, Constants.SCREEN_HEIGHT - y);
			y += 14 + 5;

			Assets.font.setColor(roleColor);

			for(String role : item.roles) {
				Assets.font.draw(batch, role, 37, Constants.SCREEN_HEIGHT - y);
				y += 10;
			}

			y += 7;
		}

		batch.end();
	}

	public static void renderInfo(HelpScreen helpScreen)
	{
		String[] lines = helpScreen.text;
		int y = 15;

		batch.begin();

		for(int i = 0; i < lines.length; i++) {
			String line = lines[i];
			// A null line adds a 5-unit gap instead of the usual 12-unit line step.
			if(line == null) {
				y += 5;
				continue;
			}

			Assets.font.setColor(Color.WHITE);
			Assets.font.draw(batch, line, 16, Constants.SCREEN_HEIGHT - y);

			y += 12;
		}

		batch.end();

	}

}
