/*
 * Implements a fuel-burning item whose fuel, water, overheat, charge and cooling delay are stored
 * as int entries in the stack's own tag and are read and written through the helpers at the
 * bottom. m_7203_ sends a click down one of three paths: an off-hand refill from the main hand,
 * starting a held charge when player.m_6144_() is true, or a single shot through shootOnce. While
 * the charge is held, each m_5929_ call raises charge by one up to MAX_CHARGE. m_5551_ fires the
 * blast only if charge reached that cap, and zeroes it either way. Each m_6883_ call counts the
 * cooling delay down, then trades water for overheat one unit at a time, and pulls from inventory
 * canisters when fuel or water reads exactly zero.
 */
package net.selvarex.item.custom;

import java.util.List;

import net.selvarex.util.ModFuelHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrassBlazeThrowerItem extends Item {

    // === NBT keys / limits ===
    private static final String NBT_FUEL          = "fuel";
    /**
     * Each key names an int entry in the stack's tag, so every stack carries its own meters. The
     * getters read an absent key as 0.
     */
    private static final String NBT_WATER         = "water";
    private static final String NBT_OVERHEAT      = "overheat";
    /**
     * Holds a countdown that shootOnce restarts at OVERHEAT_COOLDOWN_DELAY_TICKS and m_6883_
     * lowers by one per call. Cooling runs only once it reaches 0.
     */
    private static final String NBT_COOLDOWN_DELAY= "cooldown_delay";
    private static final String NBT_CHARGE        = "charge";

    /**
     * These caps are applied with Math.min at each refill site; setFuel and setWater themselves
     * only floor at zero.
     */
    private static final int MAX_FUEL     = 512;
    private static final int MAX_WATER    = 512;
    private static final int MAX_OVERHEAT = 100; // matches the tooltip denominator
    /**
     * Passed unchanged to player.m_20254_ in shootOnce once overheat reaches MAX_OVERHEAT.
     */
    private static final int OVERHEAT_BURN_TIME   = 5;   // seconds
    private static final int OVERHEAT_COOLDOWN_DELAY_TICKS = 40; // 2 sec
    /**
     * Subtracted from both overheat and water on each cooling step, so cooling costs one water per
     * unit of heat.
     */
    private static final int OVERHEAT_COOLDOWN_RATE = 1;  // units per tick after delay
    /**
     * m_5929_ adds one per call and never goes past this value, so m_5551_ fires only after 40
     * calls.
     */
    private static final int MAX_CHARGE = 40;  // ticks to fully charge

    public BrassBlazeThrowerItem(Properties settings) {
        super(settings);
    }

    /* ==================== ANIMATION / INTERACTION ==================== */

    @Override
    public int m_8105_(ItemStack stack) {
        return 60;  // Force item to behave like bow
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;  // Bow animation for charging
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The thrower may be in either hand. The main hand is read separately because the refill
        // path takes its material from there while the thrower sits in the off hand.
        ItemStack stack = player.m_21120_(hand);
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // --- Fuel and water refill from off-hand ---
        if (hand == InteractionHand.OFF_HAND && stack.m_41720_() instanceof BrassBlazeThrowerItem) {
            // Refuel
            if (isFuel(mainHand) && getFuel(stack) < MAX_FUEL) {
                // Each click uses one main-hand item for 8 units, capped at MAX_FUEL. At 508 fuel
                // a click stores 512 and still takes a whole item. The fuel write runs whatever
                // level.f_46443_ is; the message and particles run only when it is set.
                int currentFuel = getFuel(stack);
                int toAdd = 8; // 8 units per item in main hand
                if (mainHand.m_41613_() > 0) {
                    int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
                    setFuel(stack, newFuel);
                    if (!player.m_7500_()) {
                        mainHand.m_41774_(1);
                    }
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.refueled", newFuel, MAX_FUEL), true);

                        // Particle burst (client-only)
                        for (int i = 0; i < 10; i++) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            double offsetY = level.f_46441_.m_188500_() * 0.5 + 0.5;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5;

                            level.m_7106_(ParticleTypes.f_123762_,
                                    player.m_20185_() + offsetX,
                                    player.m_20186_() + offsetY,
                                    player.m_20189_() + offsetZ,
                                    0, 0.05, 0);
                        }
                    }
                }
                // Returning here stops a refuel click from also shooting. At full fuel this branch
                // is skipped, and the water check and then the shot paths run instead.
                return InteractionResultHolder.m_19090_(stack);
            }

            // Water refill
            if (mainHand.m_41720_() == Items.f_42447_ && getWater(stack) < MAX_WATER) {
                int currentWater = getWater(stack);
                // 64 units per click: from 480, a refill lands on 512, the other 32 are lost, and
                // the main-hand item is still replaced.
                int toAdd = 64; // 64 units per bucket
                if (mainHand.m_41613_() > 0) {
                    int newWater = Math.min(currentWater + toAdd, MAX_WATER);
                    setWater(stack, newWater);
                    if (!player.m_7500_()) {
                        // Replace bucket with 1 empty bucket
                        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
                    }
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.refilled_water", newWater, MAX_WATER), true);

                        // Particle burst (client-only)
                        for (int i = 0; i < 10; i++) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            double offsetY = level.f_46441_.m_188500_() * 0.5 + 0.5;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5;

                            level.m_7106_(ParticleTypes.f_123769_,
                                    player.m_20185_() + offsetX,
                                    player.m_20186_() + offsetY,
                                    player.m_20189_() + offsetZ,
                                    0, 0.1, 0);
                        }
                    }
                }
                return InteractionResultHolder.m_19090_(stack);
            }
        }

        // --- Sneaking + Holding Shift: Charged Blast ---
        if (player.m_6144_()) {
            // The charge path needs at least 10 fuel up front, the same amount m_5551_ spends
            // later. Below that it refuses without calling m_6672_.
            if (getFuel(stack) < 10) {
                if (level.f_46443_) {
                    player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_charge"), true);
                }
                return InteractionResultHolder.m_19100_(stack);
            }

            // Start charging
            player.m_6672_(hand);
            // From here m_5929_ and m_5551_ take over; no fuel is spent until release.
            return InteractionResultHolder.m_19096_(stack);
        }

        // --- Normal shot ---
        if (getFuel(stack) <= 0 && !ModFuelHelper.tryConsumeFuel(player, 1)) {
            if (level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.no_fuel"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        // shootOnce runs only when level.f_46443_ is false, so its damage, fire and tag changes
        // happen on that side alone.
        if (!level.f_46443_) {
            shootOnce(level, player, stack);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Spends one fuel, adds one overheat, restarts the cooling delay, then sweeps nine sample
     * points along the look direction.
     */
    private void shootOnce(Level level, Player player, ItemStack stack) {
        // Consume fuel
        setFuel(stack, getFuel(stack) - 1);

        // Increase overheat
        int overheat = getOverheat(stack) + 1;
        // setOverheat caps the value at MAX_OVERHEAT. Once the meter is full, each further shot
        // computes 101, stores 100 and enters the ignite branch again.
        setOverheat(stack, overheat);

        // Reset cooldown delay every time you shoot
        stack.m_41784_().m_128405_(NBT_COOLDOWN_DELAY, OVERHEAT_COOLDOWN_DELAY_TICKS);

        // Ignite on overheat
        if (overheat >= MAX_OVERHEAT) {
            player.m_20254_(OVERHEAT_BURN_TIME);
            player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.overheated"), true);
        }

        // Simple effect: set nearby mobs on fire
        Vec3 start = player.m_146892_();
        // Normalizing makes each loop step exactly one block apart.
        Vec3 look = player.m_20154_().m_82541_();
        int maxRange = 8;
        // i runs from 0 to 8 inclusive, giving nine points starting at the m_146892_ position.
        for (double i = 0; i <= maxRange; i += 1) {
            Vec3 pos = start.m_82549_(look.m_82490_(i));
            // The query box is the player's bounding box shifted so its position lands on the
            // sample point, then grown by 0.5. Neighbouring boxes overlap, so one entity can be
            // caught at several points and take fire and 2 damage once per point, up to nine times
            // per shot.
            List<Entity> targets = level.m_6249_(player,
                    player.m_20191_().m_82383_(pos.m_82546_(player.m_20182_())).m_82400_(0.5),
                    e -> e instanceof LivingEntity && e != player);
            for (Entity entity : targets) {
                if (entity instanceof LivingEntity le) {
                    le.m_20254_(2);
                    le.m_6469_(player.m_269291_().m_269075_(player), 2.0f);
                }
            }
            // Particles are sent only through ServerLevel; on any other Level type this step draws
            // nothing.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
            }
        }

        // Play shoot sound
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, player.m_5720_(), 1.0f, 1.0f);
    }


    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int count) {
        if (!(livingEntity instanceof Player player)) return;

        // Not enough fuel = stop charging
        if (getFuel(stack) < 10) {
            setCharge(stack, 0);
            player.m_21253_();
            if (level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_generic"), true);
            }
            return;
        }

        // Charge increases over time
        int charge = getCharge(stack);
        // Charge stops at MAX_CHARGE, so holding longer adds nothing.
        if (charge < MAX_CHARGE) {
            setCharge(stack, charge + 1);

            // Show progress and play a sound every 5 ticks
            if (level.f_46443_ && (charge + 1) % 5 == 0) {
                player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.charge_progress", charge + 1, MAX_CHARGE), true);
                level.m_5594_(player, player.m_20183_(), SoundEvents.f_11874_, player.m_5720_(), 0.5f, 1.0f);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!(livingEntity instanceof Player player)) return;

        // All the code below, including the charge reset, runs only when level.f_46443_ is false.
        if (level.f_46443_) return;

        int charge = getCharge(stack);
        setCharge(stack, 0); // Always reset

        // Releasing at 39 of 40 fires nothing but still loses the whole charge.
        if (charge < MAX_CHARGE) {
            return; // Not charged enough
        }

        // Checked again because fuel can change between the last m_5929_ call and the release.
        if (getFuel(stack) < 10) {
            player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_blast"), true);
            return;
        }

        // Consume fuel
        setFuel(stack, getFuel(stack) - 10);

        // Set cooldown (4 seconds = 80 ticks)
        player.m_36335_().m_41524_(this, 80);

        // Add overheat
        int overheat = getOverheat(stack);
        // setOverheat caps the sum, so 70 + 50 stores 100. Unlike shootOnce, this path leaves the
        // cooling delay alone and does not ignite the player, even at MAX_OVERHEAT.
        setOverheat(stack, overheat + 50); // takes chunk of overheat meter

        // Create explosion-like effect
        Vec3 direction = player.m_20154_().m_82541_();
        Vec3 pos = player.m_146892_().m_82549_(direction.m_82490_(2)); // explode 2 blocks forward
        float radius = 5.0F;

        // The explosion is given Level.ExplosionInteraction.NONE; the fire and 4 damage below are
        // applied on their own.
        level.m_254849_(player, pos.f_82479_, pos.f_82480_, pos.f_82481_, radius, Level.ExplosionInteraction.NONE);

        // Also set mobs within the radius of the blast point on fire directly
        List<Entity> entities = level.m_45933_(player, new AABB(pos, pos).m_82400_(radius));
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity le && entity != player) {
                le.m_20254_(2);
                le.m_6469_(player.m_269291_().m_269075_(player), 4.0F);
            }
        }

        // Messages and sounds
        player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.charged_blast"), true);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, player.m_5720_(), 1.0f, 1.0f);
    }

    /* ==================== TICKING ==================== */

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        // Only players are handled; any other holder returns at once.
        if (!(entity instanceof Player player)) return;

        CompoundTag tag = stack.m_41784_();

        // Handle overheat cooldown
        int delay = tag.m_128451_(NBT_COOLDOWN_DELAY);
        // While the delay is positive nothing cools, so after a shot 40 calls pass before the
        // first cooling step.
        if (delay > 0) {
            tag.m_128405_(NBT_COOLDOWN_DELAY, delay - 1);
        } else {
            int overheat = getOverheat(stack);
            int water = getWater(stack);

            // From 100 overheat with plenty of water, 100 calls after the delay empty the meter
            // and use 100 water. With no water, overheat stays where it is.
            if (overheat > 0) {
                if (water > 0) {
                    // Consume water to cool down
                    setOverheat(stack, overheat - OVERHEAT_COOLDOWN_RATE);
                    setWater(stack, water - OVERHEAT_COOLDOWN_RATE);
                } else {
                    // No water = no cooling
                    setOverheat(stack, overheat);
                }
            }
        }

        // === Auto-refuel ===
        if (getFuel(stack) == 0) {
            // Auto-refuel runs only at exactly zero fuel, so a partly filled thrower is never
            // topped up from canisters.
            ItemStack canister = findFuelCanister(player);
            if (canister != null) {
                int available = FuelCanisterItem.getFuel(canister);
                if (available > 0) {
                    // Fuel is 0 here, so taken is min(available, 512). A canister holding 300
                    // gives 300 and is emptied; one holding 1000 gives 512 and keeps 488.
                    int taken = Math.min(available, MAX_FUEL - getFuel(stack));
                    setFuel(stack, getFuel(stack) + taken);
                    FuelCanisterItem.setFuel(canister, available - taken);
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.auto_refuel", taken), true);
                    }
                }
            }
        }

        // === Auto-rewater ===
        if (getWater(stack) == 0) {
            // Same rule as auto-refuel, applied to water and WaterCanisterItem.
            ItemStack canister = findWaterCanister(player);
            if (canister != null) {
                int available = WaterCanisterItem.getWater(canister);
                if (available > 0) {
                    int taken = Math.min(available, MAX_WATER - getWater(stack));
                    setWater(stack, getWater(stack) + taken);
                    WaterCanisterItem.setWater(canister, available - taken);
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.auto_rewater", taken), true);
                    }
                }
            }
        }
    }

    /* ==================== NBT HELPERS ==================== */

    private int getOverheat(ItemStack stack) {
        // A missing tag and a missing key both read as 0, so new stacks start empty, cool and
        // uncharged.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_OVERHEAT))
            return stack.m_41783_().m_128451_(NBT_OVERHEAT);
        return 0;
    }
    private void setOverheat(ItemStack stack, int overheat) {
        // Clamps only the top: any value above MAX_OVERHEAT is stored as 100.
        stack.m_41784_().m_128405_(NBT_OVERHEAT, Math.min(overheat, MAX_OVERHEAT));
    }

    private int getFuel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) return stack.m_41783_().m_128451_(NBT_FUEL);
        return 0;
    }
    private void setFuel(ItemStack stack, int fuel) {
        // Floors at zero only; keeping fuel at or below MAX_FUEL is left to the callers.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(fuel, 0));
    }

    private int getWater(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_WATER)) return stack.m_41783_().m_128451_(NBT_WATER);
        return 0;
    }
    private void setWater(ItemStack stack, int water) {
        stack.m_41784_().m_128405_(NBT_WATER, Math.max(water, 0));
    }

    private int getCharge(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_CHARGE))
            return stack.m_41783_().m_128451_(NBT_CHARGE);
        return 0;
    }
    private void setCharge(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(NBT_CHARGE, Math.max(value, 0));
    }

    /**
     * Two item types count as fuel for the manual refill, and each gives the same 8 units.
     */
    private boolean isFuel(ItemStack stack) {
        return stack.m_41720_() == Items.f_42413_ || stack.m_41720_() == Items.f_42414_;
    }
    private boolean isWater(ItemStack stack) {
        return stack.m_41720_() == Items.f_42447_;
    }

    @Nullable
    private ItemStack findFuelCanister(Player player) {
        // Searches only the main inventory list, in slot order, and returns the first with fuel.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof FuelCanisterItem && FuelCanisterItem.getFuel(stack) > 0) {
                return stack;
            }
        }
        // Returns null when no canister with fuel is in that list; m_6883_ then skips refuelling.
        return null;
    }

    @Nullable
    private ItemStack findWaterCanister(Player player) {
        // Mirrors findFuelCanister for water: it scans the same list in slot order and skips empty
        // WaterCanisterItem stacks.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof WaterCanisterItem && WaterCanisterItem.getWater(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    /* ==================== TOOLTIP ==================== */

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // Values come through the getters, so a stack without a tag shows 0 for each meter.
        int fuel  = getFuel(stack);
        int water = getWater(stack);
        int overheat = getOverheat(stack);
        int charge = getCharge(stack);

        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.fuel",     fuel,  MAX_FUEL));
        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.water",    water, MAX_WATER));
        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.overheat", overheat, MAX_OVERHEAT));

        // Charge is positive only between m_5929_ calls and the reset in m_5551_ or the low-fuel
        // path, so this line shows only then.
        if (charge > 0) {
            tooltip.add(Component.m_237110_("item.selvarex.blazethrower.charge", charge, MAX_CHARGE));
        }
    }
}
