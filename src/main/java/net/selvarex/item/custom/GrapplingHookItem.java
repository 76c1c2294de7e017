/*
 * A fuel-using hook that keeps its own 0..256 "fuel" value on the stack. Use in the off hand while
 * the main hand holds one of two specific items adds 8 fuel per item on the server and spawns
 * particles on the client. Otherwise, on the server, the per-player GrapplingState from
 * GrapplingState.get is checked: an active grapple is cleared. If none is active, an empty hook
 * first pulls fuel from the first canister in the inventory that has some. Then, if at least one
 * fuel remains, a 40-unit block ray is cast, and a hit stores its location in the state, marks it
 * active and spends one fuel. This class only writes the state fields; it does not move the
 * player.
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

public class GrapplingHookItem extends Item {
    private static final String NBT_FUEL = "fuel";
    private static final int MAX_FUEL = 256;
    /**
     * Each successful attach costs this much, so a full hook allows 256 attaches.
     */
    private static final int FUEL_COST = 1;

    public GrapplingHookItem(Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);

        // Manual refuel logic for off-hand usage
        if (hand == InteractionHand.OFF_HAND && stack.m_41720_() instanceof GrapplingHookItem) {
            ItemStack mainHand = user.m_21205_();
            // Refuelling needs the hook below MAX_FUEL. At 256 this branch is skipped and use
            // falls through to the normal grapple logic.
            if ((mainHand.m_150930_(Items.f_42413_) || mainHand.m_150930_(Items.f_42414_)) && getFuel(stack) < MAX_FUEL) {
                if (!world.f_46443_) {
                    int currentFuel = getFuel(stack);
                    int toAdd = 8; // 1 = 8 fuel
                    // Capped at MAX_FUEL, yet a whole item is still taken. For example, 252 + 8
                    // stores 256, so 4 fuel is wasted.
                    int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
                    setFuel(stack, newFuel);
                    if (!user.m_7500_()) {
                        mainHand.m_41774_(1);
                    }
                    user.m_5661_(Component.m_237110_(
                            "item.selvarex.grappling_hook.manual_refueled",
                            newFuel, MAX_FUEL), true);
                } else {
                    // With random draws in [0,1), the X and Z offsets stay within 0.25 either side
                    // of the player, and the Y offset lies between 0.5 and 1.0 above them.
                    for (int i = 0; i < 10; i++) {
                        double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5;
                        double offsetY = world.f_46441_.m_188500_() * 0.5 + 0.5;
                        double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5;
                        world.m_7106_(ParticleTypes.f_123762_, user.m_20185_() + offsetX, user.m_20186_() + offsetY, user.m_20189_() + offsetZ, 0, 0.05, 0);
                    }
                }
                // The off-hand refuel returns here, so it never triggers a grapple in the same
                // use.
                return InteractionResultHolder.m_19092_(stack, world.m_5776_());
            }
        }

        if (!world.f_46443_) {
            // If already grappling, interrupt and retract
            GrapplingState state = GrapplingState.get(user);
            // Retract takes priority over every fuel check. A second use while active costs
            // nothing and clears all four state fields.
            if (state.active) {
                state.active = false;
                state.ticksActive = 0;
                state.target = null;
                state.targetEntity = null;
                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11939_, user.m_5720_(), 1.0F, 1.0F);
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.retracted"), true);
                return InteractionResultHolder.m_19092_(stack, world.m_5776_());
            }


            // Refuel from the first FuelCanisterItem with fuel in the inventory if the hook is empty
            autoRefuelFromCanisterServer(stack, user);

            // Read after the auto-refuel, so a hook at 0 next to a canister holding 100 reads 100
            // here.
            int fuel = getFuel(stack);
            if (fuel < FUEL_COST) {
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.no_fuel"), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            Vec3 start = user.m_146892_();
            Vec3 look = user.m_20154_();
            // The end point lies 40 times the look vector beyond start, which bounds the reach of
            // the grapple.
            Vec3 end = start.m_82549_(look.m_82490_(40));
            // Fluid.NONE lets the ray pass through water and lava, so only block colliders can
            // stop it.
            ClipContext context = new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                user
            );
            HitResult result = world.m_45547_(context);
            // A miss leaves the state inactive and spends no fuel, but it returns the same result
            // as a hit.
            if (result.m_6662_() == HitResult.Type.BLOCK) {
                state.target = result.m_82450_();
                state.targetEntity = null;
                state.active = true;
                state.ticksActive = 0;
                // Fuel is spent only after a confirmed hit, so a miss never costs fuel.
                setFuel(stack, fuel - FUEL_COST);
                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11941_, user.m_5720_(), 1.0F, 1.0F);
                user.m_5661_(Component.m_237115_("item.selvarex.grappling_hook.attached_block"), true);
            }
        } else {
            // Client-side: canister lookup only, fuel is changed on the server
            autoRefuelFromCanisterClient(stack, user);
        }
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        // Always true, so every hook can take enchantments.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag context) {
        int fuel = getFuel(stack);
        tooltip.add(Component.m_237110_("item.selvarex.grappling_hook.tooltip.fuel", fuel, MAX_FUEL));
    }

    private Entity findEntityLookingAt(Player player, Vec3 start, Vec3 look, double distance) {
        Vec3 end = start.m_82549_(look.m_82490_(distance));
        AABB box = player.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(1.0);
        List<Entity> entities = player.m_9236_().m_6249_(player, box, e -> e != player && e.m_6087_());
        double closest = distance;
        Entity closestEntity = null;
        for (Entity entity : entities) {
            AABB aabb = entity.m_20191_().m_82400_(0.3);
            Optional<Vec3> optional = aabb.m_82371_(start, end);
            if (optional.isPresent()) {
                double dist = start.m_82554_(optional.get());
                if (dist < closest) {
                    closest = dist;
                    closestEntity = entity;
                }
            }
        }
        return closestEntity;
    }

    // --- Fuel NBT helpers ---
    private static int getFuel(ItemStack stack) {
        // Also checks that the key is present, so a stack with other tag data but no fuel reads 0.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }
    private static void setFuel(ItemStack stack, int fuel) {
        // Clamps to 0..256, the hook's own maximum, not the canister's 512.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }

    // --- Auto-refuel logic ---
    private void autoRefuelFromCanisterServer(ItemStack hookStack, Player player) {
        // Runs only at exactly 0 fuel, so a hook holding 1 is not topped up.
        if (getFuel(hookStack) != 0) return;
        // Scans the inventory list in order and stops at the first canister with fuel, so only one
        // canister is drawn from. With a hook at 0 and a canister at 300, it takes min(300, 256) =
        // 256 and leaves 44; with a canister at 100, the hook gets 100 and the canister drops to
        // 0.
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (invStack.m_41720_() instanceof FuelCanisterItem) {
                int available = FuelCanisterItem.getFuel(invStack);
                if (available > 0) {
                    int needed = MAX_FUEL - getFuel(hookStack);
                    int taken = Math.min(available, needed);
                    setFuel(hookStack, getFuel(hookStack) + taken);
                    FuelCanisterItem.setFuel(invStack, available - taken);
                    break;
                }
            }
        }
    }
    private void autoRefuelFromCanisterClient(ItemStack hookStack, Player player) {
        if (getFuel(hookStack) != 0) return;
        // No fuel change here (server logic is authoritative)
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (invStack.m_41720_() instanceof FuelCanisterItem) {
                int available = FuelCanisterItem.getFuel(invStack);
                if (available > 0) {
                    break;
                }
            }
        }
    }
}
