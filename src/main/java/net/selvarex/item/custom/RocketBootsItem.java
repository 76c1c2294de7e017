package net.selvarex.item.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Boots that store fuel in the stack tag, fly while sneaking and trigger an impact after a fast
 * fall.
 */
public class RocketBootsItem extends ArmorItem {

    private static final String NBT_FUEL = "fuel";
    private static final String NBT_WAS_IN_AIR = "wasInAir";
    private static final String NBT_FALL_SPEED = "fallSpeed";

    private static final int MAX_FUEL = 200;
    /**
     * Compared with the most negative vertical speed recorded while airborne; a value of -1.0 or
     * lower triggers the impact.
     */
    private static final double MIN_IMPACT_SPEED = -1.0; // downward speed needed to trigger the impact

    public RocketBootsItem(ArmorMaterial material, Properties properties) {
        super(material, ArmorItem.Type.BOOTS, properties);
    }

    // ============================================================
    // FUEL SYSTEM
    // ============================================================
    private ItemStack findFuelCanister(Player player) {
        // Returns the first canister holding fuel.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof FuelCanisterItem && FuelCanisterItem.getFuel(stack) > 0) {
                return stack;
            }
        }
        return null;
    }
    private void autoRefuelFromCanister(ItemStack bootsStack, Player player) {
        // Runs every server tick the boots are worn, so they stay topped up while any canister
        // holds fuel.
        if (getFuel(bootsStack) >= MAX_FUEL) return;

        ItemStack canister = findFuelCanister(player);
        if (canister == null) return;

        int available = FuelCanisterItem.getFuel(canister);
        if (available <= 0) return;

        int needed = MAX_FUEL - getFuel(bootsStack);
        int taken = Math.min(available, needed);

        setFuel(bootsStack, getFuel(bootsStack) + taken);
        FuelCanisterItem.setFuel(canister, available - taken);

        if (!player.m_9236_().f_46443_) {
            player.m_5661_(
                    Component.m_237110_("item.selvarex.rocket_boots.auto_refuel", taken),
                    true
            );
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The boots must be held in a hand to refuel, not worn.
        ItemStack stack = player.m_21120_(hand); // boots in the used hand
        ItemStack offhand = player.m_21206_();

        // Must have coal or charcoal in offhand
        if (!(offhand.m_150930_(Items.f_42413_) || offhand.m_150930_(Items.f_42414_))) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Already full?
        if (getFuel(stack) >= MAX_FUEL) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Every item = 1 fuel
        int toAdd = offhand.m_41613_(); // stack size
        int currentFuel = getFuel(stack);

        int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
        int consumed = newFuel - currentFuel;

        setFuel(stack, newFuel);

        // Consume items
        if (!player.m_7500_()) {
            offhand.m_41774_(consumed);
        }

        // Client feedback
        if (level.f_46443_) {
            player.m_5661_(
                    Component.m_237110_("item.selvarex.rocket_boots.refueled", newFuel, MAX_FUEL),
                    true
            );
        }

        // Returns success on both sides, unlike the saw which succeeds only on the client.
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("item.selvarex.rocket_boots.tooltip.fuel", getFuel(stack), MAX_FUEL));
    }

    // ============================================================
    // INVENTORY TICK — FLIGHT + IMPACT LOGIC
    // ============================================================
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Flight, fuel and impact logic all run on the server only.
        if(level.f_46443_) return;
        if (!(entity instanceof Player player)) return;


        //  ONLY WORK IF THIS ITEM IS IN THE FEET SLOT
        ItemStack boots = player.m_150109_().m_36052_(0); // feet slot index
        // Inventory ticks also fire for carried boots; only the stack in the feet slot itself acts.
        if (boots != stack) {
            // Not actually worn → don't run logic
            return;
        }

        autoRefuelFromCanister(stack, player);
        boolean isFlying = false;

        // ---------------- FLIGHT ----------------
        if (player.m_6144_()) { // sneaking = flying
            int fuel = getFuel(stack);
            // With no fuel, sneaking returns early and skips the fall and landing logic for that
            // tick.
            if (fuel <= 0) return;

            isFlying = true;

            // Reset fall tracking
            stack.m_41784_().m_128347_(NBT_FALL_SPEED, 0.0);

            // Thrust along the horizontal look direction
            Vec3 look = player.m_20154_();
            // Looking straight up or down leaves a zero horizontal vector, so normalizing gives
            // zero and only the climb applies.
            Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

            // tweak these if you want stronger/slower thrust
            double thrust = 0.1;     // horizontal speed per tick
            double upwardSpeed = 0.2; // upward speed per tick

            // vertical is just constant rising
            Vec3 boost = new Vec3(horizontal.f_82479_ * thrust, upwardSpeed, horizontal.f_82481_ * thrust);

            // Set velocity directly instead of accelerating
            player.m_20256_(boost);

            // Reset fall distance so vanilla doesn't apply fall damage
            player.f_19789_ = 0.0F;

            // Mark so the new velocity is sent to the client
            player.f_19864_ = true;

            // Consume fuel
            if (player.f_19797_ % 10 == 0) setFuel(stack, fuel - 1);

            // SERVER-SIDE EFFECTS
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        player.m_20185_(),
                        player.m_20186_() - 0.1,
                        player.m_20189_(),
                        6,
                        0.1, 0.0, 0.1,
                        0.02

                );
            }

            // SOLIDIFY WATER SOURCE BELOW FEET
            // ============================================================
            BlockPos posBelow = player.m_20183_().m_7495_(); // block under feet
            BlockState stateBelow = level.m_8055_(posBelow);

            // Only a water source block directly below turns solid; flowing water is left alone.
            if (stateBelow.m_60734_() == Blocks.f_49990_ && stateBelow.m_60819_().m_76170_()) {
                level.m_46597_(posBelow, Blocks.f_50652_.m_49966_());

                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123762_,
                            posBelow.m_123341_() + 0.5,
                            posBelow.m_123342_() + 0.1,
                            posBelow.m_123343_() + 0.5,
                            8,
                            0.2, 0.05, 0.2,
                            0.01
                    );
                }
            }
        }

        // ---------------- FALL LOGIC ----------------
        boolean wasInAir = stack.m_41784_().m_128471_(NBT_WAS_IN_AIR);
        boolean onGround = player.m_20096_();

        // Store last vertical velocity while airborne
        if (!onGround && !isFlying) {
            // Flight ticks are excluded, so thrusting upward never counts as a fall.
            stack.m_41784_().m_128379_(NBT_WAS_IN_AIR, true);

            double currentFall = player.m_20184_().f_82480_;
            double oldFall = stack.m_41784_().m_128459_(NBT_FALL_SPEED);

            // Keeps the fastest downward speed since leaving the ground.
            stack.m_41784_().m_128347_(NBT_FALL_SPEED, Math.min(currentFall, oldFall)); // most negative value
        }
        // ---------------- LANDING ----------------
        else if (onGround && wasInAir) {
            double fallSpeed = stack.m_41784_().m_128459_(NBT_FALL_SPEED);

            // Only trigger impact if you plunged fast enough
            if (fallSpeed <= MIN_IMPACT_SPEED) {
                // Entities within 2 blocks of the player's box are pushed outward with 0.5 upward
                // speed.
                double radius = 2;

                //  Impact FX
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123796_,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            20,
                            0.5, 0.1, 0.5,
                            0.05
                    );
                    // The explosion uses interaction NONE, so it damages and pushes but does not
                    // break blocks.
                    serverLevel.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 2.0f, false, Level.ExplosionInteraction.NONE);
                }
                List<Entity> nearby = level.m_6249_(player, player.m_20191_().m_82400_(radius), e -> e != player);

                for (Entity e : nearby) {
                    // Unit push away from the player; an entity at the exact same position gives a
                    // zero vector and gets only the upward part.
                    Vec3 push = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                    e.m_5997_(push.f_82479_, 0.5, push.f_82481_);
                }
            }

            // Reset tracking
            stack.m_41784_().m_128379_(NBT_WAS_IN_AIR, false);
            // Tracking is cleared on every landing, fast or not, so a slow landing does not carry
            // speed into the next fall.
            stack.m_41784_().m_128347_(NBT_FALL_SPEED, 0.0);
        }
    }

    // ============================================================
    // FUEL NBT
    // ============================================================
    public static int getFuel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL))
            return stack.m_41783_().m_128451_(NBT_FUEL);
        return 0;
    }

    public static void setFuel(ItemStack stack, int fuel) {
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }
}
