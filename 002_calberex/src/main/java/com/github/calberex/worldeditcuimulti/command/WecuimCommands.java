package com.github.calberex.worldeditcuimulti.command;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.client.render.SightResolver;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;
import com.github.calberex.worldeditcuimulti.core.capture.CuiRecorder;
import com.github.calberex.worldeditcuimulti.core.capture.CuiReplay;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import com.github.calberex.worldeditcuimulti.core.config.StyleConfig;
import com.github.calberex.worldeditcuimulti.core.config.StyleTargets;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;

/**
 * Logique des commandes côté joueur : affichage du CUI, modes de chunk et de
 * distance, couleurs, enregistrement et replay de captures.
 * <p>
 * Chaque méthode applique le changement à la config ou à la session et renvoie
 * le message à afficher au joueur.
 */
public final class WecuimCommands
{
	/** Noms de mode de chaque énumération, prêts pour l'autocomplétion Brigadier. */
	public static final List<String> CHUNK_MODES =
			modeNames(CuiConfig.ChunkMode.values());
	/**
	 * Lowercase like CHUNK_MODES. parseMode ignores case, so every suggested name parses back to
	 * its constant.
	 */
	public static final List<String> DISTANCE_MODES =
			modeNames(CuiConfig.DistanceMode.values());
	/**
	 * Dossier des captures, relatif au répertoire de travail du jeu.
	 */
	public static final Path CAPTURES_DIR = Path.of("wecuim-captures");
	private WecuimCommands()
	{}
	// --- CUI ----------------------------------------------------------------------------------
	public static Component toggleCui()
	{
		CuiConfig cfg = WorldEditCuiMulti.config();
		// The flag is flipped in the shared config and saved. The scene is then rebuilt so the
		// change shows without waiting for a session update.
		cfg.cui.enable = !cfg.cui.enable;
		WorldEditCuiMulti.saveConfig();
		WorldEditCuiMulti.refreshScene();
		return Component.translatable(cfg.cui.enable
				? "worldeditcuimulti.cui.shown"
				: "worldeditcuimulti.cui.hidden");
	}
	public static Component clearSelection()
	{
		WorldEditCuiMulti.session().clearSelection();
		return Component.translatable("worldeditcuimulti.cui.cleared");
	}
	// --- Chunk & distance ---------------------------------------------
	public static Component cycleChunkMode()
	{
		return applyChunkMode(WorldEditCuiMulti.config().chunk.mode.next());
	}
	public static Component chunkMode(String arg)
	{
		CuiConfig.ChunkMode mode = parseMode(CuiConfig.ChunkMode.values(), arg);
		if(mode == null)
			return invalidMode(arg, CHUNK_MODES);
		return applyChunkMode(mode);
	}
	public static Component cycleDistanceMode()
	{
		return applyDistanceMode(WorldEditCuiMulti.config().distance.mode.next());
	}
	public static Component distanceMode(String arg)
	{
		CuiConfig.DistanceMode mode = parseMode(CuiConfig.DistanceMode.values(), arg);
		if(mode == null)
			return invalidMode(arg, DISTANCE_MODES);
		return applyDistanceMode(mode);
	}
	// --- Couleurs (géométrie uniquement) -----------------------------------------------------
	public static Component colorList()
	{
		return Component.translatable("worldeditcuimulti.command.color.list",
				String.join(", ", StyleTargets.names()));
	}
	public static Component colorReset()
	{
		StyleTargets.resetAll(WorldEditCuiMulti.config());
		WorldEditCuiMulti.saveConfig();
		WorldEditCuiMulti.refreshScene();
		return Component.translatable("worldeditcuimulti.command.color.reset");
	}
	/**
	 * Applique une couleur à une cible. {@code fill} accepte {@code "none"} (pas de surface).
	 */
	public static Component colorSet(String target, String line, String fill)
	{
		StyleConfig style = StyleTargets.get(WorldEditCuiMulti.config(), target);
		if(style == null)
			return Component.translatable("worldeditcuimulti.command.color.unknown", target);
		Integer lineArgb = CuiColors.parse(line);
		if(lineArgb == null)
			return Component.translatable("worldeditcuimulti.command.color.invalid", line);
		// Three states: null keeps the current fill, an empty string stores "no surface", anything
		// else is the normalised #RRGGBBAA form.
		String newFill = null;
		if(fill != null)
		{
			if(fill.equalsIgnoreCase("none"))
				newFill = "";
			else
			{
				Integer fillArgb = CuiColors.parse(fill);
				if(fillArgb == null)
					return Component.translatable("worldeditcuimulti.command.color.invalid", fill);
				newFill = CuiColors.format(fillArgb);
			}
		}
		// Nothing is written until both colours have parsed, so an invalid fill also leaves the
		// line colour unchanged.
		style.color = CuiColors.format(lineArgb);
		if(newFill != null)
			style.fill = newFill;
		WorldEditCuiMulti.saveConfig();
		WorldEditCuiMulti.refreshScene();
		// The message echoes the stored normalised form, so "ff0000" is shown as "#FF0000FF".
		return Component.translatable("worldeditcuimulti.command.color.set", target, style.color);
	}
	// --- Autocomplétion ------------------------------------------------------------------------
	/**
	 * Suggère les options qui commencent par ce que le joueur a déjà tapé
	 * (sans tenir compte de la casse).
	 */
	public static CompletableFuture<Suggestions> suggest(Iterable<String> options, SuggestionsBuilder builder)
	{
		// An empty remainder matches every option, so all of them are suggested.
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		for(String option : options)
			if(option.toLowerCase(Locale.ROOT).startsWith(remaining))
				builder.suggest(option);
		return builder.buildFuture();
	}
	// --- Internes --------------------------------------------------------------------------------
	private static Component applyChunkMode(CuiConfig.ChunkMode mode)
	{
		CuiConfig cfg = WorldEditCuiMulti.config();
		cfg.chunk.mode = mode;
		WorldEditCuiMulti.saveConfig();
		WorldEditCuiMulti.refreshScene();
		// The translation key is built from the lowercased constant name, for example SURROUND
		// gives "worldeditcuimulti.chunk.mode.surround". Renaming a constant needs a matching key.
		return Component.translatable("worldeditcuimulti.chunk.mode",
				Component.translatable("worldeditcuimulti.chunk.mode." + mode.name().toLowerCase(Locale.ROOT)));
	}
	private static Component applyDistanceMode(CuiConfig.DistanceMode mode)
	{
		CuiConfig cfg = WorldEditCuiMulti.config();
		cfg.distance.mode = mode;
		WorldEditCuiMulti.saveConfig();
		// Pas de rafraîchissement de la scène pour le mode de distance.
		return Component.translatable("worldeditcuimulti.distance.mode",
				Component.translatable("worldeditcuimulti.distance.mode." + mode.name().toLowerCase(Locale.ROOT)));
	}
	/**
	 * Recherche d'un mode par son nom : espaces en bordure ignorés ({@code strip}),
	 * casse quelconque ; {@code null} si aucun ne correspond.
	 */
	private static <E extends Enum<E>> E parseMode(E[] values, String arg)
	{
		if(arg == null)
			return null;
		// A blank or whitespace-only argument matches no constant and yields null.
		for(E v : values)
			if(v.name().equalsIgnoreCase(arg.strip()))
				return v;
		return null;
	}
	private static Component invalidMode(String arg, List<String> valid)
	{
		return Component.translatable("worldeditcuimulti.command.mode.invalid",
				arg, String.join(", ", valid));
	}
	private static List<String> modeNames(Enum<?>[] values)
	{
		// These lowercase names match the suffixes of the mode translation keys.
		return Arrays.stream(values)
				.map(v -> v.name().toLowerCase(Locale.ROOT))
				.toList();
	}
	// --- Enregistrement / replay de captures ------------------------------------------------
	/**
	 * Réinitialise la session CUI locale et y rejoue la capture indiquée.
	 */
	public static String replay(String fileArg)
	{
		Path path = resolve(fileArg);
		// This check comes before reset, so a missing file leaves the current session as it is.
		if(!Files.isRegularFile(path))
			return "Capture not found: " + path.toAbsolutePath();
		try
		{
			var lines = Files.readAllLines(path, StandardCharsets.UTF_8);
			// The reset happens only after the whole file was read, so a read failure keeps the
			// session. The capture then replaces the session instead of being merged into it.
			WorldEditCuiMulti.session().reset();
			CuiReplay.Result result = CuiReplay.replay(lines, WorldEditCuiMulti.session(), SightResolver.INSTANCE);
			String msg = "Replayed " + result.applied() + " message(s) from " + path.getFileName();
			if(!result.isClean())
				msg += " (" + result.errors().size() + " invalid line(s) skipped)";
			return msg;
		}
		catch(IOException e)
		{
			return "Cannot read " + path + ": " + e.getMessage();
		}
	}
	/**
	 * Démarre l'enregistrement d'une capture, avec une description libre.
	 */
	public static String recordStart(String description)
	{
		WorldEditCuiMulti.recorder().start(description == null ? "" : description);
		return "CUI capture recording started";
	}
	/**
	 * Arrête l'enregistrement et écrit la capture dans {@link #CAPTURES_DIR}.
	 */
	public static String recordStop()
	{
		CuiRecorder recorder = WorldEditCuiMulti.recorder();
		if(!recorder.isRecording())
			return "No recording in progress";
		// The recording is stopped even when the write below fails.
		recorder.stop();
		try
		{
			Files.createDirectories(CAPTURES_DIR);
			// The stamp has one-second resolution. Two stops in the same second target the same
			// file, and Files.write with default options overwrites it.
			String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
			Path file = CAPTURES_DIR.resolve(stamp + ".cui");
			Files.write(file, recorder.lines(), StandardCharsets.UTF_8);
			return "Capture saved: " + file;
		}
		catch(IOException e)
		{
			return "Cannot save capture: " + e.getMessage();
		}
	}
	/**
	 * Résout le paramètre en fichier : un chemin absolu ou contenant un séparateur
	 * est pris tel quel, sinon un nom (avec ou sans {@code .cui}) recherché dans
	 * {@link #CAPTURES_DIR}.
	 */
	private static Path resolve(String fileArg)
	{
		Path direct = Path.of(fileArg);
		// A name with any separator is resolved against the working directory, not CAPTURES_DIR.
		if(direct.isAbsolute() || fileArg.contains("/") || fileArg.contains("\\"))
			return direct;
		Path inDir = CAPTURES_DIR.resolve(fileArg);
		// An exact name wins. ".cui" is tried only when the exact file is absent and the name
		// lacks it, so "test" finds test.cui. If neither exists, the exact path is returned for
		// the not-found message.
		if(!Files.exists(inDir) && !fileArg.endsWith(".cui"))
		{
			Path withExt = CAPTURES_DIR.resolve(fileArg + ".cui");
			if(Files.exists(withExt))
				return withExt;
		}
		return inDir;
	}
}
