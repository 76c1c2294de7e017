/*
 * Implements a flame weapon whose fuel, water, overheat, charge and post-shot cooling delay live
 * in the stack's NBT. A plain right-click fires a flame cone on the side where f_46443_ is false,
 * a sneaking right-click starts a hold that m_5929_ counts up to MAX_CHARGE and m_5551_ turns into
 * an explosive burst, and a use from the off hand refills fuel or water from the main-hand item.
 * m_6883_ counts down the cooling delay, spends water to lower overheat and refills empty tanks
 * from canisters in the inventory. Fuel, water, overheat and charge pass through clamping helpers;
 * the delay key is accessed directly.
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

public class BlazeThrowerItem extends Item {
    /**
     * Keys in the stack's compound tag; the getters below return 0 when a key is missing, so
     * renaming one makes saved stacks read as empty.
     */
    private static final String NBT_FUEL = "fuel";
    private static final String NBT_WATER = "water";
    private static final String NBT_OVERHEAT = "overheat";
    private static final String NBT_COOLDOWN_DELAY = "cooldown_delay";
    private static final String NBT_CHARGE = "charge";

    // Tunables
    private static final int MAX_FUEL = 256;
    /**
     * Each point of cooling in m_6883_ spends one water, so a full tank removes 256 overheat
     * points, more than two full heat-ups.
     */
    private static final int MAX_WATER = 256;
    /**
     * setOverheat caps stored heat here; shootOnce burns the player when the new value reaches it,
     * so at the cap every further shot burns until cooling starts.
     */
    private static final int MAX_OVERHEAT = 100;
    // How long a player burns when the gun overheats
    private static final int OVERHEAT_BURN_TIME = 5; // seconds
    /**
     * Each shot restarts this countdown; cooling in the inventory tick waits until it runs out.
     */
    private static final int OVERHEAT_COOLDOWN_DELAY_TICKS = 40;
    /**
     * Removed from both overheat and water on each call of m_6883_ once the delay has reached 0.
     */
    private static final int OVERHEAT_COOLDOWN_RATE = 1;
    /**
     * m_5929_ adds one per call; a release below 40 fires nothing.
     */
    private static final int MAX_CHARGE = 40; // ticks to fully charge

    public BlazeThrowerItem(Properties settings) {
        super(settings);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 60; // Long enough for charging
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // Fuel/water management via offhand
        if (hand == InteractionHand.OFF_HAND && stack.m_41720_() instanceof BlazeThrowerItem) {
            if (isFuel(mainHand) && getFuel(stack) < MAX_FUEL) {
                int currentFuel = getFuel(stack);
                // Each fuel item adds 8, capped: at 250 fuel the result is min(258, 256) = 256 and
                // the item is still consumed, so 2 units are lost.
                int toAdd = 8;
                if (mainHand.m_41613_() > 0) {
                    int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
                    setFuel(stack, newFuel);
                    if (!player.m_7500_()) {
                        mainHand.m_41774_(1); // Consume fuel
                    }
                    // Client-side feedback
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.refueled", newFuel, MAX_FUEL), true);
                        for (int i = 0; i < 10; i++) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            double offsetY = level.f_46441_.m_188500_() * 0.5 + 0.5;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            level.m_7106_(ParticleTypes.f_123762_,
                                player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ,
                                0, 0.05, 0);
                        }
                    }
                }
                // Returning here ends the use, so a refill never also fires a shot.
                return InteractionResultHolder.m_19090_(stack);
            } else if (mainHand.m_41720_() == Items.f_42447_ && getWater(stack) < MAX_WATER) {
                int currentWater = getWater(stack);
                // Water arrives 64 at a time: four refills take an empty tank to 256, and from 200
                // the cap drops the extra 8.
                int toAdd = 64;
                if (mainHand.m_41613_() > 0) {
                    int newWater = Math.min(currentWater + toAdd, MAX_WATER);
                    setWater(stack, newWater);
                    if (!player.m_7500_()) {
                        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
                    }
                    // Client-side feedback
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.refilled_water", newWater, MAX_WATER), true);
                        for (int i = 0; i < 10; i++) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            double offsetY = level.f_46441_.m_188500_() * 0.5 + 0.5;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                            level.m_7106_(ParticleTypes.f_123769_,
                                player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ,
                                0, 0.1, 0);
                        }
                    }
                }
                return InteractionResultHolder.m_19090_(stack);
            }
        }

        // Also reached after an off-hand use whose refill conditions both failed.
        if (player.m_6144_()) {
            // Sneaking + right-click: charge for explosive burst
            if (getFuel(stack) >= 10) { // Require more fuel for charged attack
                player.m_6672_(hand); // Start charging
                return InteractionResultHolder.m_19096_(stack);
            } else {
                if (level.f_46443_) {
                    player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_charge"), true);
                }
                return InteractionResultHolder.m_19100_(stack);
            }
        } else {
            // Right-click: instant cone attack
            if (getFuel(stack) <= 0) {
                // Try auto-consume fuel
                if (!ModFuelHelper.tryConsumeFuel(player, 1)) {
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.no_fuel"), true);
                    }
                    return InteractionResultHolder.m_19100_(stack);
                }
            }
            // Fuel, heat, damage and effects of the shot happen only where f_46443_ is false; both
            // sides return the same result.
            if (!level.f_46443_) shootOnce(level, player, stack);
            return InteractionResultHolder.m_19090_(stack);
        }
    }

    private void shootOnce(Level level, Player player, ItemStack stack) {
        // A shot costs one fuel and adds one overheat point; from 99 overheat it reaches 100 and
        // the burn below triggers.
        setFuel(stack, getFuel(stack) - 1);
        int overheat = getOverheat(stack) + 1;
        setOverheat(stack, overheat);
        // Restarting the delay on each shot means m_6883_ lowers heat only after 40 of its calls
        // pass without a shot.
        stack.m_41784_().m_128405_(NBT_COOLDOWN_DELAY, OVERHEAT_COOLDOWN_DELAY_TICKS); // 2 seconds delay
        if (overheat >= MAX_OVERHEAT) {
            player.m_20254_(OVERHEAT_BURN_TIME); // Burn the player for OVERHEAT_BURN_TIME seconds
            player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.overheated"), true);
        }

        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        int maxRange = 5; // Adjustable to change cone length
        // i runs 0 through 5, so six points one block apart are sampled along look, the first at
        // start. An entity found at several points gets the fire and damage calls once per point.
        for (double i = 0; i <= maxRange; i += 1.0) {
            Vec3 pos = start.m_82549_(look.m_82490_(i));
            List<Entity> targets = level.m_6249_(player, player.m_20191_().m_82383_(pos.m_82546_(player.m_20182_())).m_82400_(0.5), e -> e instanceof LivingEntity && e != player);
            for (Entity entity : targets) {
                if (entity instanceof LivingEntity le) {
                    le.m_20254_(4); // Short fire duration
                    le.m_6469_(player.m_269291_().m_269075_(player), 4.0f);
                }
            }
            // Flame particles
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, player.m_5720_(), 1.0f, 1.0f);
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true; // Always show the enchantment glint
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int count) {
        // Only players charge; other entities using the item are ignored.
        if (!(livingEntity instanceof Player player)) return;
        
        // Falling below the 10 fuel needed for the burst cancels the hold and clears the charge,
        // so the next hold starts from 0.
        if (getFuel(stack) < 10) {
            // Stop charging if out of fuel
            setCharge(stack, 0);
            player.m_21253_(); // Stop using item
            if (level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_generic"), true);
            }
            return;
        }
        
        // Charging phase
        int charge = getCharge(stack);
        // Charge stops at MAX_CHARGE; calls after that leave it at 40 and send no more feedback.
        if (charge < MAX_CHARGE) {
            setCharge(stack, charge + 1);
            // Feedback: message and sound
            if (level.f_46443_ && (charge + 1) % 5 == 0) { // Every 5 ticks
                player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.charge_progress", charge + 1, MAX_CHARGE), true);
                level.m_5594_(player, player.m_20183_(), SoundEvents.f_11874_, player.m_5720_(), 0.5f, 1.0f);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!(livingEntity instanceof Player player)) return;
        // The burst is resolved only where f_46443_ is false.
        if (level.f_46443_) return;
        int charge = getCharge(stack);
        // Charge is cleared before any check, so an early or failed release still resets it;
        // releasing at 39 does nothing and spends no fuel.
        setCharge(stack, 0); // Reset
        if (charge < MAX_CHARGE) return; // Need full charge for the blast
        // Fuel is checked again because it may have changed since the hold began.
        if (getFuel(stack) < 10) {
            player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.not_enough_fuel_blast"), true);
            return;
        }
        // Consume 10 fuel
        setFuel(stack, getFuel(stack) - 10);
        player.m_36335_().m_41524_(this, 80); // 4 second cooldown
        // Increase overheat
        int overheat = getOverheat(stack);
        // The burst adds 50 overheat, capped at 100 by setOverheat, so two bursts from 0 reach the
        // cap. Unlike shootOnce, it neither burns the player at the cap nor restarts the cooling
        // delay.
        setOverheat(stack, overheat + 50);
        // Explosive burst
        Vec3 direction = player.m_20154_().m_82541_();
        // The blast centre sits 2 blocks from the start point along the look direction.
        Vec3 pos = player.m_146892_().m_82549_(direction.m_82490_(2.0)); // 2 blocks away
        float radius = 2.5f;
        level.m_254849_(player, pos.f_82479_, pos.f_82480_, pos.f_82481_, radius, Level.ExplosionInteraction.NONE);
        // Damage entities within the radius of the blast point
        List<Entity> entities = level.m_45933_(player, new AABB(pos, pos).m_82400_(radius));
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity le && entity != player) {
                le.m_20254_(4); // Short ignite
                le.m_6469_(player.m_269291_().m_269075_(player), 6.0f); // Blast damage
            }
        }
        // Visual/sound feedback
        player.m_5661_(Component.m_237115_("item.selvarex.blazethrower.charged_blast"), true);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, player.m_5720_(), 1.0f, 1.0f);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only a player holder gets cooling and refills.
        if (!(entity instanceof Player player)) return;
        CompoundTag tag = stack.m_41784_();
        // Cooldown handling
        int delay = tag.m_128451_(NBT_COOLDOWN_DELAY);
        // While the delay is above 0 it only counts down, one per call, and no cooling happens.
        if (delay > 0) {
            tag.m_128405_(NBT_COOLDOWN_DELAY, delay - 1);
        } else {
            int overheat = getOverheat(stack);
            int water = getWater(stack);
            // Cooling needs water: at overheat 100 and water 30, thirty calls leave overheat 70
            // and water 0, and heat then stays until water returns.
            if (overheat > 0) {
                if (water > 0) {
                    setOverheat(stack, overheat - OVERHEAT_COOLDOWN_RATE);
                    setWater(stack, water - OVERHEAT_COOLDOWN_RATE);
                } else {
                    setOverheat(stack, overheat);
                }
            }
        }
        // Auto-refill from fuel canister in inventory
        if (getFuel(stack) == 0) {
            ItemStack canister = findFuelCanister(player);
            if (canister != null) {
                int available = FuelCanisterItem.getFuel(canister);
                if (available > 0) {
                    int taken = Math.min(available, MAX_FUEL - getFuel(stack));
                    setFuel(stack, getFuel(stack) + taken);
                    FuelCanisterItem.setFuel(canister, available - taken);
                    // The tanks change on whichever side calls this, but the message is shown only
                    // where f_46443_ is set.
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.blazethrower.auto_refuel", taken), true);
                    }
                }
            }
        }
        // Auto-refill from water canister in inventory
        if (getWater(stack) == 0) {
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

    private int getOverheat(ItemStack stack) {
        // A stack with no tag or no key reads as 0, so fresh stacks start empty and cold.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_OVERHEAT)) {
            return stack.m_41783_().m_128451_(NBT_OVERHEAT);
        }
        return 0;
    }

    private void setOverheat(ItemStack stack, int overheat) {
        // Caps at MAX_OVERHEAT but has no floor; callers subtract only while overheat is above 0.
        stack.m_41784_().m_128405_(NBT_OVERHEAT, Math.min(overheat, MAX_OVERHEAT));
    }

    private int getFuel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }

    private void setFuel(ItemStack stack, int fuel) {
        // Floors at 0 with no upper cap; MAX_FUEL is enforced by the Math.min in the callers that
        // add fuel.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(fuel, 0));
    }

    private int getWater(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_WATER)) {
            return stack.m_41783_().m_128451_(NBT_WATER);
        }
        return 0;
    }

    private void setWater(ItemStack stack, int water) {
        // Same floor and no cap; MAX_WATER is enforced by the Math.min in the callers that add
        // water.
        stack.m_41784_().m_128405_(NBT_WATER, Math.max(water, 0));
    }

    private int getCharge(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_CHARGE)) {
            return stack.m_41783_().m_128451_(NBT_CHARGE);
        }
        return 0;
    }

    private void setCharge(ItemStack stack, int charge) {
        // Charge is held at MAX_CHARGE by m_5929_, not here.
        stack.m_41784_().m_128405_(NBT_CHARGE, Math.max(charge, 0));
    }

    private boolean isFuel(ItemStack stack) {
        // Exactly two item types count as fuel for the off-hand refill.
        return stack.m_41720_() == Items.f_42413_ || stack.m_41720_() == Items.f_42414_;
    }

    private boolean isWater(ItemStack stack) {
        return stack.m_41720_() == Items.f_42447_;
    }

    @Nullable
    private ItemStack findFuelCanister(Player player) {
        // Scans only the main inventory list and returns the first canister holding fuel.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof FuelCanisterItem && FuelCanisterItem.getFuel(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    @Nullable
    private ItemStack findWaterCanister(Player player) {
        // Same scan as findFuelCanister: the first canister in that list with water above 0, or
        // null.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof WaterCanisterItem && WaterCanisterItem.getWater(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int fuel = getFuel(stack);
        int water = getWater(stack);
        int overheat = getOverheat(stack);
        int charge = getCharge(stack);

        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.fuel", fuel, MAX_FUEL));
        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.water", water, MAX_WATER));
        tooltip.add(Component.m_237110_("item.selvarex.blazethrower.overheat", overheat, MAX_OVERHEAT));
        // The charge line is shown only while stored charge is above 0; m_5551_ and the low-fuel
        // cancel in m_5929_ both set it back to 0.
        if (charge > 0) {
            tooltip.add(Component.m_237110_("item.selvarex.blazethrower.charge", charge, MAX_CHARGE));
        }
    }
}
