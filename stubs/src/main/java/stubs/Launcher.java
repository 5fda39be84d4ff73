// Stand-in game launcher: plays Minecraft for the mod. It runs the mod's entrypoints once, starts an integrated
// server on a world under the run folder, connects one op player and then acts out the typed lines, printing what
// the game shows. It never calls the mod itself: only its entrypoints, the events it registered and its woven mixins.
package stubs;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItemComponents;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HyperTrainedIvEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.client.pot.CookingQuality;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.components.RideBoostsComponent;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
    private static boolean initialized;
    private final Path worldDir;
    private final class_310 client = class_310.method_1551();
    private MinecraftServer server;
    private class_3222 player;
    private int permissionLevel = 4;
    private PokemonEntity lastSeen;

    private Launcher(Path runDir) {
        this.worldDir = runDir.resolve("world");
        Cobblemon.INSTANCE.configFile = runDir.resolve("config/cobblemon/main.json");
    }

    public static void main(String[] args) throws IOException {
        run(Path.of(args.length > 0 ? args[0] : "run"), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Plays one game on the run folder, reading lines until the input ends, then stops the server. */
    public static void run(Path runDir, BufferedReader input) throws IOException {
        initializeMod();
        Cobblemon.INSTANCE.getStorage().clear();
        Launcher game = new Launcher(runDir);
        game.start();
        // A line that throws a RuntimeException is reported and skipped, and the remaining lines
        // still run against the same game.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                try {
                    game.act(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Cannot do '" + line.trim() + "': " + e);
                }
            }
        }
        game.server.stop();
    }

    /** Calls the main then the client entrypoints that fabric.mod.json names, once a process. */
    private static synchronized void initializeMod() throws IOException {
        if (initialized) {
            return;
        }
        initialized = true;
        JsonObject entrypoints;
        try (var in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (String kind : List.of("main", "client")) {
            // Each entry must be a plain class-name string: Fabric also accepts an object with an
            // adapter and a value, or a field or method reference, and both fail here.
            for (JsonElement entry : entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : new com.google.gson.JsonArray()) {
                Object entrypoint;
                try {
                    entrypoint = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + entry, e);
                }
                if (entrypoint instanceof ModInitializer main) {
                    main.onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    private void start() {
        Cobblemon.INSTANCE.reloadConfig();
        server = new MinecraftServer(worldDir);
        join();
    }

    private void join() {
        player = new class_3222(server.method_30002(), PLAYER_ID, permissionLevel);
        client.field_1724 = new class_1657(new class_1937(class_1937.field_25179, true, null), PLAYER_ID);
        client.connection = player;
        server.connect(player);
        System.out.println("Player joined the game");
    }

    private void leave() {
        server.disconnect(player);
        client.connection = null;
        System.out.println("Player left the game");
    }

    private void act(String line) {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "console" -> server.runCommand(new class_2168(server, null, 4), rest);
            case "op", "deop" -> {
                permissionLevel = words[0].equals("op") ? 4 : 0;
                player.permissionLevel = permissionLevel;
                System.out.println("Permission level " + permissionLevel);
            }
            case "key" -> {
                // The first character, upper-cased, becomes the key code, which matches GLFW's
                // codes for letters and digits; every binding on that code is pressed and then one
                // client tick runs.
                int code = rest.toUpperCase().charAt(0);
                KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.code == code).forEach(class_304::press);
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            case "screen" -> {
                if (client.field_1755 == null) {
                    System.out.println("No screen open");
                } else {
                    client.field_1755.method_25394(new class_332(), 0, 0, 0.0f);
                }
            }
            case "click" -> {
                boolean handled = client.field_1755 != null
                        && client.field_1755.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                System.out.println(handled ? "Click handled" : "Click not handled");
            }
            case "close" -> client.closeScreen();
            case "craft" -> craft(words[1], Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
            case "spawn", "fish" -> spawn(words, words[0].equals("fish"));
            case "catch" -> {
                // Catching involves no ball or capture roll: the last spawned Pokémon is simply
                // added to the party, and only then is the captured event emitted.
                if (lastSeen == null) {
                    System.out.println("No Pokémon to catch");
                    return;
                }
                Pokemon caught = lastSeen.getPokemon();
                lastSeen = null;
                party().add(player, caught);
                CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(caught, player));
                System.out.println("Caught " + describe(caught));
            }
            case "fossil" -> {
                Pokemon revived = new PokemonProperties(species(words[1], words[2]), 1, false, false, false).create();
                party().add(player, revived);
                CobblemonEvents.FOSSIL_REVIVED.emit(new FossilRevivedEvent(revived, player));
                System.out.println("Revived " + describe(revived));
            }
            case "join" -> {
                if (client.connection == null) {
                    join();
                } else {
                    System.out.println("Player is already in the game");
                }
            }
            case "leave" -> {
                if (client.connection != null) {
                    leave();
                } else {
                    System.out.println("Player is not in the game");
                }
            }
            case "restart" -> {
                server.stop();
                System.out.println("Server stopped");
                start();
            }
            case "battle" -> {
                BattleActor loser = new BattleActor(words[1].equals("wild") ? ActorType.WILD : ActorType.NPC);
                // No battle is fought: only the victory event is emitted, with the player as the
                // sole winner and one actor of the chosen type as the loser.
                CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(List.of(new PlayerBattleActor(player)), List.of(loser)));
                System.out.println("Won a battle against a " + (loser.getType() == ActorType.WILD ? "wild Pokémon" : "trainer"));
            }
            default -> {
                if (words[0].startsWith("/")) {
                    // Words are rejoined with single spaces, so runs of spaces in a player command
                    // collapse before the leading slash is dropped.
                    server.runCommand(new class_2168(server, player, player.permissionLevel), String.join(" ", words).substring(1));
                } else {
                    actWithPartyLead(words);
                }
            }
        }
    }

    /** The verbs that act on the first Pokémon of the party. */
    private void actWithPartyLead(String[] words) {
        Pokemon lead = party().get(0);
        if (!List.of("level", "evolve", "hypertrain", "feed", "ride").contains(words[0])) {
            System.out.println("Unknown input: " + words[0]);
            return;
        }
        if (lead == null) {
            System.out.println("The party is empty");
            return;
        }
        switch (words[0]) {
            case "level" -> {
                int oldLevel = lead.getLevel();
                lead.setLevel(Integer.parseInt(words[1]));
                CobblemonEvents.LEVEL_UP_EVENT.emit(new LevelUpEvent(lead, oldLevel, lead.getLevel()));
                party().changed();
                System.out.println(describe(lead) + " grew to level " + lead.getLevel());
            }
            case "evolve" -> {
                Pokemon before = new Pokemon(lead.getSpecies(), lead.getLevel(), lead.getAbility());
                // The new species keeps the old types, and without 'stone' the evolution in the
                // event is an anonymous bare Evolution, not any concrete variant.
                lead.setSpecies(new Species(speciesId(words[1]), lead.getSpecies().types()));
                Evolution evolution = words.length > 2 && words[2].equals("stone") ? new ItemInteractionEvolution() : new Evolution() { };
                CobblemonEvents.EVOLUTION_COMPLETE.emit(new EvolutionCompleteEvent(lead, evolution, before));
                party().changed();
                System.out.println(describe(before) + " evolved into " + describe(lead));
            }
            case "hypertrain" -> {
                for (Stat stat : Stats.Companion.getPERMANENT()) {
                    lead.getIvs().setHyperTrainedIV(stat, IVs.MAX_VALUE);
                    CobblemonEvents.HYPER_TRAINED_IV_POST.emit(new HyperTrainedIvEvent.Post(lead, stat, IVs.MAX_VALUE));
                }
                System.out.println("Hyper-trained " + describe(lead));
            }
            case "feed" -> {
                CookingQuality quality = CookingQuality.valueOf(words[1].toUpperCase());
                class_1799 juice = new class_1799(item("cobblemon:aprijuice_red"), 1);
                juice.method_57379(CobblemonItemComponents.RIDE_BOOST, new RideBoostsComponent(quality));
                player.field_7514.method_5447(0, juice);
                PokemonEntity entity = new PokemonEntity(server.method_30002(), lead);
                // As the game does: the callbacks first, then, if they all pass, the player's own interaction.
                class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, server.method_30002(), class_1268.field_5808, entity, new class_3966(entity));
                if (result == class_1269.field_5811) {
                    result = player.method_7287(entity, class_1268.field_5808);
                }
                System.out.println(result.method_23665() ? "Fed a " + quality + " quality aprijuice to " + describe(lead)
                        : describe(lead) + " refused the " + quality + " quality aprijuice");
            }
            default -> ride(lead, Double.parseDouble(words[1]));
        }
    }

    /** Walks ten blocks to the Pokémon, mounts it, rides in steps of at most ten blocks a tick, then dismounts. */
    private void ride(Pokemon mount, double blocks) {
        class_243 pos = player.method_19538();
        player.setPos(new class_243(pos.x() + 10, pos.y(), pos.z()));
        player.setVehicle(new PokemonEntity(server.method_30002(), mount));
        server.tick();
        // For 25 blocks the loop moves 10, then 10, then 5 blocks, with one server tick each, on
        // top of the ticks for mounting and dismounting.
        for (double ridden = 0; ridden < blocks; ridden += 10) {
            pos = player.method_19538();
            player.setPos(new class_243(pos.x() + Math.min(10, blocks - ridden), pos.y(), pos.z()));
            server.tick();
        }
        player.setVehicle(null);
        server.tick();
        System.out.println("Rode " + describe(mount) + " " + blocks + " blocks and dismounted");
    }

    private void craft(String id, int count, boolean shift) {
        class_1734 slot = new class_1734(player, new class_1277(1), 0, 124, 35);
        class_1799 crafted = new class_1799(item(id), count);
        if (shift) {
            slot.method_7678(crafted, count);
        }
        slot.method_7667(player, crafted);
        System.out.println("Crafted " + count + " " + id + (shift ? " with a shift-click" : ""));
    }

    /** spawn|fish SPECIES TYPE[,TYPE] [hidden] [perfect] [level N] */
    private void spawn(String[] words, boolean fished) {
        List<String> options = Arrays.asList(words);
        // Without 'level N' the Pokémon is level 5, and 'hidden' and 'perfect' count wherever they
        // appear in the line.
        int level = options.contains("level") ? Integer.parseInt(words[options.indexOf("level") + 1]) : 5;
        PokemonProperties properties = new PokemonProperties(species(words[1], words[2]), level, options.contains("hidden"), options.contains("perfect"), null);
        lastSeen = new PokemonSpawnAction(server.method_30002(), player, properties).createEntity();
        if (fished) {
            CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.emit(new BobberSpawnPokemonEvent.Post(new class_1536(player), lastSeen));
        }
        System.out.println((fished ? "Fished " : "Spawned ") + describe(lastSeen.getPokemon())
                + (lastSeen.getPokemon().getShiny() ? " (shiny)" : " (not shiny)"));
    }

    private PlayerPartyStore party() {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    private static Species species(String id, String types) {
        return new Species(speciesId(id), Arrays.stream(types.split(",")).map(ElementalType::new).toList());
    }

    private static class_2960 speciesId(String id) {
        return id.contains(":") ? class_2960.method_60654(id) : class_2960.method_60655("cobblemon", id);
    }

    private static String describe(Pokemon pokemon) {
        return pokemon.getSpecies().getResourceIdentifier() + " level " + pokemon.getLevel();
    }

    /** The game knows every item it is asked for: an unknown id is registered on first use. */
    private static class_1792 item(String id) {
        class_2960 key = class_2960.method_60654(id);
        class_1792 item = class_7923.field_41178.method_10223(key);
        // Unlike here, Minecraft's item registry is frozen once the game runs and returns air for
        // an unknown id.
        return item != null ? item : class_2378.method_10230(class_7923.field_41178, key, new class_1792());
    }
}
