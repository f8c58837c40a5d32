/*
 * Loads and holds, in static fields, every model, texture and sound the game uses. Level, menu and
 * power-up models come from .g3db files through an AssetManager, while the ship, mob, wall and
 * ball models are boxes and spheres built at runtime. Every field stays null until load() runs, so
 * load() must come before any field is read and before dispose(). Other code reads the public
 * instances, models, textures and sounds directly.
 */
package com.pelrezo.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.Array;

public class AssetLoader {
	/**
	 * Built by ModelBuilder in load(); kept so dispose() can free them, since the instances only
	 * reference them.
	 */
	private static Model ballModel, ballOrangeModel, ballPurpleModel, shipModel, backModel, leftModel, rightModel;
	/**
	 * One instance per drawn object; ballPurple1 and ballPurple2 share one model, so each has its
	 * own transform but the same mesh.
	 */
	public static ModelInstance ship, ball, ballOrange, ballPurple1, ballPurple2, left, right, back;

	/**
	 * One Model per mob colour, left unwrapped, so any number of instances can be made from each.
	 */
	public static Model redMob, blueMob, yellowMob, greenMob;
	/**
	 * Shared static list; it starts empty and load() does not fill it.
	 */
	public static Array<ModelInstance> mobModels = new Array<ModelInstance>();

	/**
	 * Obtained from the AssetManager, which owns them and frees them when it is disposed.
	 */
	private static Model skydomeModel, level1Model, level2Model, level3Model, level4Model, level5Model, level6Model,
			level7Model, level8Model, level9Model, easyModel, highscoresModel, playGameModel, okButtonModel, power1Model, power2Model,
			power3Model;
	public static ModelInstance skydome, level1, level2, level3, level4, level5, level6, level7, level8, level9, easy, drug, 
		highScores, playGame, okButton, power1, power2, power3;
	private static Model drugModel;

	/**
	 * Created directly rather than through the manager, so dispose() frees each one itself.
	 */
	public static Texture splash, splash2, splashDemo, play, pause, sound, mute;

	public static Sound wallSound, brickSound, dieSound, winSound, powerSpawnedSound, powerTakenSound;

	private static ModelBuilder modelBuilder;
	
	/**
	 * Kept for the whole run, because its loaded models stay valid only until it is disposed.
	 */
	private static AssetManager assets;

	/**
	 * Queues the 18 model files, blocks until they load, then creates the sounds and textures, one
	 * instance per loaded model, and the built models with their instances.
	 */
	public static void load() {
		assets = new AssetManager();
		assets.load("lightbox.g3db", Model.class);
		assets.load("level1.g3db", Model.class);
		assets.load("level2.g3db", Model.class);
		assets.load("level3.g3db", Model.class);
		assets.load("level4.g3db", Model.class);
		assets.load("level5.g3db", Model.class);
		assets.load("level6.g3db", Model.class);
		assets.load("level7.g3db", Model.class);
		assets.load("level8.g3db", Model.class);
		assets.load("level9.g3db", Model.class);
		assets.load("easy.g3db", Model.class);
		assets.load("drug.g3db", Model.class);
		assets.load("highscores.g3db", Model.class);
		assets.load("playgame.g3db", Model.class);
		assets.load("okbutton.g3db", Model.class);
		assets.load("power1.g3db", Model.class);
		assets.load("power2.g3db", Model.class);
		assets.load("power3.g3db", Model.class);
		// Blocks until every queued file is loaded; get() fails for an asset that has not
		// finished, so this must run before the lookups below.
		assets.finishLoading();
		
		// Sounds are created outside the manager, so they are disposed by hand.
		wallSound = Gdx.audio.newSound(Gdx.files.internal("hit.wav"));
		brickSound = Gdx.audio.newSound(Gdx.files.internal("hitbrick.wav"));
		dieSound = Gdx.audio.newSound(Gdx.files.internal("die.wav"));
		winSound = Gdx.audio.newSound(Gdx.files.internal("win.wav"));
		powerSpawnedSound = Gdx.audio.newSound(Gdx.files.internal("powerspawned.wav"));
		powerTakenSound = Gdx.audio.newSound(Gdx.files.internal("powertaken.wav"));

		modelBuilder = new ModelBuilder();

		splash = new Texture(Gdx.files.internal("splash.png"));
		// Linear filtering for both minifying and magnifying smooths each image when it is drawn
		// at a size other than its pixel size.
		splash.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		splashDemo = new Texture(Gdx.files.internal("splashDemo.png"));
		splashDemo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		splash2 = new Texture(Gdx.files.internal("spacetutorial.png"));
		splash2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		play = new Texture(Gdx.files.internal("play.png"));
		play.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pause = new Texture(Gdx.files.internal("pause.png"));
		pause.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sound = new Texture(Gdx.files.internal("sound.png"));
		sound.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mute = new Texture(Gdx.files.internal("mute.png"));
		mute.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// An instance references its model's meshes, so each model must outlive the instance made
		// from it.
		skydomeModel = assets.get("lightbox.g3db", Model.class);
		skydome = new ModelInstance(skydomeModel);
		level1Model = assets.get("level1.g3db", Model.class);
		level1 = new ModelInstance(level1Model);
		level2Model = assets.get("level2.g3db", Model.class);
		level2 = new ModelInstance(level2Model);
		level3Model = assets.get("level3.g3db", Model.class);
		level3 = new ModelInstance(level3Model);
		level4Model = assets.get("level4.g3db", Model.class);
		level4 = new ModelInstance(level4Model);
		level5Model = assets.get("level5.g3db", Model.class);
		level5 = new ModelInstance(level5Model);
		level6Model = assets.get("level6.g3db", Model.class);
		level6 = new ModelInstance(level6Model);
		level7Model = assets.get("level7.g3db", Model.class);
		level7 = new ModelInstance(level7Model);
		level8Model = assets.get("level8.g3db", Model.class);
		level8 = new ModelInstance(level8Model);
		level9Model = assets.get("level9.g3db", Model.class);
		level9 = new ModelInstance(level9Model);
		easyModel = assets.get("easy.g3db", Model.class);
		easy = new ModelInstance(easyModel);
		drugModel = assets.get("drug.g3db", Model.class);
		drug = new ModelInstance(drugModel);
		power1Model = assets.get("power1.g3db", Model.class);
		power1 = new ModelInstance(power1Model);
		// Scales only this instance's transform, not the Model, to 0.15 of the file's size; a
		// model 2 units wide is drawn 0.3 wide. The same factor is used for all three power-ups.
		power1.transform.scale(0.15f, 0.15f, 0.15f);
		power2Model = assets.get("power2.g3db", Model.class);
		power2 = new ModelInstance(power2Model);
		power2.transform.scale(0.15f, 0.15f, 0.15f);
		power3Model = assets.get("power3.g3db", Model.class);
		power3 = new ModelInstance(power3Model);
		power3.transform.scale(0.15f, 0.15f, 0.15f);
		highscoresModel = assets.get("highscores.g3db", Model.class);
		highScores = new ModelInstance(highscoresModel);
		playGameModel = assets.get("playgame.g3db", Model.class);
		playGame = new ModelInstance(playGameModel);
		okButtonModel = assets.get("okbutton.g3db", Model.class);
		okButton = new ModelInstance(okButtonModel);
		

		// Box arguments are width on x, height on y and depth on z: the ship is 1 by 0.1 by 0.1,
		// and each mob box is 1 wide and 0.4 deep.
		shipModel = modelBuilder.createBox(1f, 0.1f, 0.1f, new Material(ColorAttribute.createDiffuse(Color.WHITE)),
				Usage.Position | Usage.Normal);
		yellowMob = modelBuilder.createBox(1f, 0.1f, 0.4f, new Material(ColorAttribute.createDiffuse(Color.YELLOW)),
				Usage.Position | Usage.Normal);
		greenMob = modelBuilder.createBox(1f, 0.1f, 0.4f, new Material(ColorAttribute.createDiffuse(Color.GREEN)),
				Usage.Position | Usage.Normal);
		blueMob = modelBuilder.createBox(1f, 0.1f, 0.4f, new Material(ColorAttribute.createDiffuse(Color.BLUE)),
				Usage.Position | Usage.Normal);
		redMob = modelBuilder.createBox(1f, 0.1f, 0.4f, new Material(ColorAttribute.createDiffuse(Color.RED)),
				Usage.Position | Usage.Normal);
		// Side walls are thin and 8 long along z; the back wall is 10 long along x.
		leftModel = modelBuilder.createBox(0.1f, 0.1f, 8f, new Material(ColorAttribute.createDiffuse(Color.RED)),
				Usage.Position | Usage.Normal);
		rightModel = modelBuilder.createBox(0.1f, 0.1f, 8f, new Material(ColorAttribute.createDiffuse(Color.GREEN)),
				Usage.Position | Usage.Normal);
		backModel = modelBuilder.createBox(10f, 0.1f, 0.1f, new Material(ColorAttribute.createDiffuse(Color.YELLOW)),
				Usage.Position | Usage.Normal);
		// Spheres are 0.2 across on every axis, with 16 divisions each way; the three differ only
		// in diffuse colour.
		ballModel = modelBuilder.createSphere(0.20f, 0.20f, 0.20f, 16, 16,
				new Material(new ColorAttribute(ColorAttribute.Diffuse, Color.YELLOW)), Usage.Position | Usage.Normal);
		ballOrangeModel = modelBuilder.createSphere(0.20f, 0.20f, 0.20f, 16, 16,
				new Material(new ColorAttribute(ColorAttribute.Diffuse, Color.RED)), Usage.Position | Usage.Normal);
		ballPurpleModel = modelBuilder.createSphere(0.20f, 0.20f, 0.20f, 16, 16,
				new Material(new ColorAttribute(ColorAttribute.Diffuse, Color.PURPLE)), Usage.Position | Usage.Normal);

		// Instances are made only after every model is built; both purple balls draw from
		// ballPurpleModel.
		ship = new ModelInstance(shipModel);
		ball = new ModelInstance(ballModel);
		ballOrange = new ModelInstance(ballOrangeModel);
		ballPurple1 = new ModelInstance(ballPurpleModel);
		ballPurple2 = new ModelInstance(ballPurpleModel);
		left = new ModelInstance(leftModel);
		right = new ModelInstance(rightModel);
		back = new ModelInstance(backModel);
	}

	/**
	 * Each Model, Texture and Sound owns native memory and is freed here, the built ones by hand
	 * and the loaded models by the manager; instances created from these models must not be
	 * rendered afterwards.
	 */
	public static void dispose() {
		shipModel.dispose();
		ballModel.dispose();
		ballOrangeModel.dispose();
		ballPurpleModel.dispose();
		backModel.dispose();
		leftModel.dispose();
		rightModel.dispose();
		blueMob.dispose();
		redMob.dispose();
		yellowMob.dispose();
		greenMob.dispose();

		splash.dispose();
		splashDemo.dispose();
		splash2.dispose();
		play.dispose();
		pause.dispose();
		sound.dispose();
		mute.dispose();

		wallSound.dispose();
		brickSound.dispose();
		dieSound.dispose();
		winSound.dispose();
		powerSpawnedSound.dispose();
		powerTakenSound.dispose();

		// Disposing the manager frees the models it loaded, so they are not disposed above.
		assets.dispose();
	}
}
