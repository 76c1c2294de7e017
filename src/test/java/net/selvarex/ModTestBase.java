package net.selvarex;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;
import net.selvarex.forge.SelvaRexForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Loads the mod once, as Forge does (the start, then the registration event on the mod bus), and
 * gives each test a fresh server with one level, ticked as the game ticks it.
 */
public abstract class ModTestBase {
    private static boolean loaded;
    protected MinecraftServer server;
    protected ServerLevel level;

    @BeforeAll
    static void loadMod() {
        if (loaded) return;
        loaded = true;
        // Same order as Forge: construct the mod, then post each registry's event.
        new SelvaRexForge();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
        }
    }

    @BeforeEach
    void startServer() {
        // Each test gets a fresh server and level, while the registries stay shared from loadMod.
        server = new MinecraftServer();
        level = server.createLevel();
    }

    /** A player standing at (0.5, 0, 0.5), looking south (+z). */
    protected ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level);
        // Centred on the block, so targets at x = 0 and z offsets from 0.5 line up with the
        // player.
        player.setPos(0.5, 0, 0.5);
        level.m_7967_(player);
        return player;
    }

    /** A living entity of the given max health, standing at (x, 0, z). */
    protected LivingEntity mob(double x, double z, float maxHealth) {
        LivingEntity mob = new LivingEntity(level, 0.6F, 1.8F, maxHealth);
        mob.setPos(x, 0, z);
        level.m_7967_(mob);
        return mob;
    }

    /** A stack of the mod's item, with the given int values in its tag (key, value, key, value...). */
    protected static ItemStack stack(RegistryObject<Item> item, Object... tag) {
        ItemStack stack = new ItemStack(item.get());
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key, and a wrong type throws ClassCastException. With no pairs, the stack is
        // returned without a tag.
        for (int i = 0; i < tag.length; i += 2) stack.m_41784_().m_128405_((String) tag[i], (Integer) tag[i + 1]);
        return stack;
    }

    protected static int tag(ItemStack stack, String key) {
        // A stack without a tag reads as 0, so an untagged stack counts as empty.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(key) : 0;
    }

    protected static void hold(Player player, InteractionHand hand, ItemStack stack) {
        player.m_21008_(hand, stack);
    }

    /** Puts the stack in an inventory slot (slot 0 is the main hand). */
    protected static void carry(Player player, int slot, ItemStack stack) {
        // This overwrites the slot. Slot 0 replaces whatever hold() put in the main hand.
        player.m_150109_().f_35974_.set(slot, stack);
    }

    /** The server's handling of a right-click with the item in the hand. */
    protected InteractionResult use(ServerPlayer player, InteractionHand hand) {
        // Reads the hand at call time, so swapping the held stack between calls changes what is
        // used.
        return player.gameMode.useItem(player, level, player.m_21120_(hand), hand);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    protected void place(Block block, int x, int y, int z) {
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    protected static void assertVelocity(Entity entity, double x, double y, double z) {
        Vec3 velocity = entity.m_20184_();
        // The tolerance applies to the distance between the two vectors, not to each component.
        assertEquals(0, velocity.m_82554_(new Vec3(x, y, z)), 1e-6, "velocity " + velocity);
    }

    protected static List<String> messages(Player player) {
        return player.getMessages().stream().map(Component::getKey).toList();
    }

    /** Whether the item's cooldown is running for the player. */
    protected static boolean cooling(Player player, RegistryObject<Item> item) {
        return player.m_36335_().m_41519_(item.get());
    }

    /** The dropped items lying in the level. */
    protected List<ItemEntity> drops() {
        return level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }
}
