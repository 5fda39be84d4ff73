// Stand-in for Cobblemon's main object: the Pokémon storage and the config, saved as JSON under the run folder.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private static final Gson GSON = new Gson();
    /** Set by the game to the run folder's config file. */
    public Path configFile = Path.of("config", "cobblemon", "main.json");
    private final PokemonStoreManager storage = new PokemonStoreManager();
    private CobblemonConfig config = new CobblemonConfig();

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public CobblemonConfig getConfig() {
        return config;
    }

    public void saveConfig(CobblemonConfig config) {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the config file back; without one the defaults stay. */
    public void reloadConfig() {
        try {
            config = Files.exists(configFile) ? GSON.fromJson(Files.readString(configFile), CobblemonConfig.class) : new CobblemonConfig();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
