/*
 * Implements a hook item that spends fuel stored in the stack's tag to attach to the nearest
 * entity or block the user faces within 40 units. The attachment is kept in the object that
 * GrapplingState.get returns for the user. A click first checks for an off-hand refill from the
 * main hand. Otherwise, when world.f_46443_ is false, a click on an active hook clears the state,
 * and a click on an inactive one refills from a canister if fuel is zero, then raycasts and
 * attaches. findEntityLookingAt picks the entity whose grown box meets the look segment first, and
 * never one beyond the block that was hit.
 */
package net.selvarex.item.custom;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class BrassGrapplingHookItem extends Item {

    private static final String NBT_FUEL = "fuel";
    private static final int MAX_FUEL = 512;  // Max fuel capacity
    /**
     * Charged only on a successful attach; a miss costs nothing.
     */
    private static final int FUEL_COST = 1;

    public BrassGrapplingHookItem(Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);

        // === Refuel if holding fuel in main hand and this item in off hand ===
        if (hand == InteractionHand.OFF_HAND && stack.m_41720_() instanceof BrassGrapplingHookItem) {
            ItemStack mainHand = user.m_21205_();
            // The refill needs the main-hand item to be one of two item types and the hook to be
            // below MAX_FUEL; otherwise the click falls through to grappling.
            if (mainHand.m_150930_(Items.f_42413_) || mainHand.m_150930_(Items.f_42414_)) {
                if (getFuel(stack) < MAX_FUEL) {
                    // Fuel and item changes happen only when world.f_46443_ is false, and the
                    // particles only when it is true. Each click adds 8, so 508 becomes 512.
                    if (!world.f_46443_) {
                        int currentFuel = getFuel(stack);
                        int toAdd = 8;
                        int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
                        setFuel(stack, newFuel);
                        if (!user.m_7500_()) mainHand.m_41774_(1);
                        user.m_5661_(Component.m_237110_("item.selvarex.grappling_hook.manual_refueled", newFuel, MAX_FUEL), true);
                    }
                    // Client-only particle burst
                    if (world.f_46443_) {
                        for (int i = 0; i < 10; i++) {
                            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5;
                            double offsetY = world.f_46441_.m_188500_() * 0.5 + 0.5;
                            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5;
                            world.m_7106_(ParticleTypes.f_123762_,
                                    user.m_20185_() + offsetX, user.m_20186_() + offsetY, user.m_20189_() + offsetZ,
                                    0, 0.05, 0);
                        }
                    }
                    // Returning here keeps a refill click from also attaching or retracting.
                    return InteractionResultHolder.m_19092_(stack, world.m_5776_());
                }
            }
        }

        // Normal grappling use
        if (!world.f_46443_) {
            GrapplingState state = GrapplingState.get(user);

            // A click on an active hook retracts it and returns before any fuel check, so
            // retracting works even at zero fuel.
            if (state.active) {
                state.active = false;
                state.ticksActive = 0;
                state.target = null;
                state.targetEntity = null;
                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11939_, user.m_5720_(), 1f, 1f);
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.retracted"), true);
                return InteractionResultHolder.m_19092_(stack, world.m_5776_());
            }

            // Server-side auto-refuel
            autoRefuelFromCanisterServer(stack, user);

            // Read after the auto-refuel, so a hook at zero fuel with a canister in the inventory
            // can still fire on this click.
            int fuel = getFuel(stack);
            if (fuel < FUEL_COST) {
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.no_fuel"), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            Vec3 start = user.m_146892_();
            Vec3 look = user.m_20154_();
            // The block raycast runs 40 units along m_20154_, using ClipContext.Block.COLLIDER and
            // ClipContext.Fluid.NONE.
            Vec3 end = start.m_82549_(look.m_82490_(40));
            ClipContext context = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user);
            HitResult result = world.m_45547_(context);

            // Try entity first
            Entity targetEntity = findEntityLookingAt(user, start, look, 40, result);
            // An entity wins over a block. findEntityLookingAt only returns an entity nearer than
            // the block hit, so nothing behind the wall is chosen.
            if (targetEntity != null) {
                state.targetEntity = targetEntity;
                state.active = true;
                state.ticksActive = 0;
                // This branch sets only targetEntity and leaves state.target as it was.
                setFuel(stack, fuel - FUEL_COST);

                // Deal 1 damage on attach
                targetEntity.m_6469_(user.m_269291_().m_269075_(user), 1.0f);

                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11941_, user.m_5720_(), 1f, 1f);
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.attached_entity"), true);
                return InteractionResultHolder.m_19092_(stack, world.m_5776_());
            }

            // Try block
            if (result.m_6662_() == HitResult.Type.BLOCK) {
                // Stores the exact hit point and clears targetEntity, so only the block target is
                // set.
                state.target = result.m_82450_();
                state.targetEntity = null;
                state.active = true;
                state.ticksActive = 0;
                setFuel(stack, fuel - FUEL_COST);

                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11941_, user.m_5720_(), 1f, 1f);
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.attached_block"), true);
            }
        }

        // Client-side auto-refuel from inventory
        else {
            autoRefuelFromCanisterClient(stack, user);
        }

        // A miss also ends here, with the same result as a hit but no fuel spent and no message.
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        int fuel = getFuel(stack);
        tooltip.add(Component.m_237110_("item.selvarex.grappling_hook.tooltip.fuel", fuel, MAX_FUEL));
    }

    private Entity findEntityLookingAt(Player player, Vec3 start, Vec3 look, double distance, HitResult wall) {
        Vec3 end = start.m_82549_(look.m_82490_(distance));
        // Candidates come from the user's box grown by m_82369_ with look times distance, then by
        // 1.0 on every side, and filtered by m_6087_.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(1.0D);

        List<Entity> entities = player.m_9236_().m_6249_(player, box, e -> e != player && e.m_6087_());
        // A block in the line ends the search where it is hit, so nothing behind a wall is hooked.
        double closest = wall.m_6662_() == HitResult.Type.BLOCK ? start.m_82554_(wall.m_82450_()) : distance;
        Entity closestEntity = null;

        for (Entity entity : entities) {
            // Each entity's box is grown by 0.3 before the segment test, and the point where the
            // segment enters it gives the distance.
            AABB aabb = entity.m_20191_().m_82400_(0.3);
            Optional<Vec3> optional = aabb.m_82371_(start, end);
            if (optional.isPresent()) {
                double dist = start.m_82554_(optional.get());
                // The comparison is strict, so an entity exactly at the wall distance, or tied
                // with an earlier one, is not chosen.
                if (dist < closest) {
                    closest = dist;
                    closestEntity = entity;
                }
            }
        }

        // Returns null when no entity is nearer than the block hit, or than the full distance when
        // no block was hit.
        return closestEntity;
    }

    // === Auto-refuel from Fuel Canister (Server) ===
    private void autoRefuelFromCanisterServer(ItemStack hookStack, Player player) {
        // Acts only at exactly zero fuel, so a partly full hook is never topped up.
        if (getFuel(hookStack) != 0) return;

        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (invStack.m_41720_() instanceof FuelCanisterItem) {
                int available = FuelCanisterItem.getFuel(invStack);
                if (available <= 0) continue;

                int needed = MAX_FUEL - getFuel(hookStack);
                // Fuel is 0 here, so taken is min(available, 512); a canister holding 100 empties
                // fully into the hook.
                int taken = Math.min(available, needed);

                setFuel(hookStack, getFuel(hookStack) + taken);
                FuelCanisterItem.setFuel(invStack, available - taken);
                break; // only one canister per use
            }
        }
    }

    // === Auto-refuel from Fuel Canister (Client) ===
    private void autoRefuelFromCanisterClient(ItemStack hookStack, Player player) {
        if (getFuel(hookStack) != 0) return;

        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (invStack.m_41720_() instanceof FuelCanisterItem) {
                int available = FuelCanisterItem.getFuel(invStack);
                if (available > 0) {
                    // No message spam, just check
                    break;
                }
            }
        }
    }

    // === NBT Helpers ===

    private static int getFuel(ItemStack stack) {
        // A missing tag or key reads as 0, which the auto-refuel treats as empty.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }

    private static void setFuel(ItemStack stack, int fuel) {
        // Clamps to 0..MAX_FUEL, so neither the refill nor the canister path can push the stored
        // value out of range.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }
}
