/*
 * Implements a fuel-powered press weapon whose fuel and charge are integer NBT entries on its own
 * stack. m_7579_ spends 1 fuel per hit and puts the item on a 60-tick cooldown through m_36335_.
 * Holding use with at least 10 fuel raises the charge by one per m_5929_ call, up to 40. Releasing
 * at 40 spends 10 fuel, sets a 120-tick cooldown, and then either pushes and explodes at a nearby
 * living entity or pushes the player back. Use with a fuel item in the main hand adds 8 fuel
 * instead, and an empty tank refills from a canister before every fuel check.
 */
package net.selvarex.item.custom;

import com.simibubi.create.AllSoundEvents;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HandPressItem extends Item {
    private static final String NBT_FUEL = "fuel";
    private static final String NBT_CHARGE = "charge";
    private static final int MAX_FUEL = 256;
    private static final int COOLDOWN_TICKS = 60; // 3 seconds
    private static final int MAX_CHARGE = 40; // 2 seconds at 20 tps

    public HandPressItem(Properties settings) {
        super(settings);
    }

    /**
     * The order matters: cooldown check, then refuel, then fuel check, and only then does the
     * f_46443_ side return. Fuel, cooldown and knockback therefore change only where f_46443_ is
     * false, while the refusal messages can come from either side.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            if (player.m_36335_().m_41519_(this)) {
                player.m_5661_(Component.m_237115_("item.selvarex.hand_press.recharging"), true);
                return false;
            }
            autoRefuelFromCanister(stack, player);
            int fuel = getFuel(stack);
            if (fuel <= 0) {
                player.m_5661_(Component.m_237115_("item.selvarex.hand_press.no_fuel"), true);
                return false;
            }
            if (player.m_9236_().f_46443_) return false;
            
            setFuel(stack, fuel - 1);
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
            
            int charge = getCharge(stack);
            // A charge left from holding use boosts this ordinary hit: at 40 or more the push
            // scale rises from 1.0 to 1.2.
            boolean isCharged = charge >= MAX_CHARGE;
            
            Vec3 knockback = player.m_20154_().m_82541_().m_82490_(isCharged ? 1.2 : 1.0);
            if (target != null) {
                target.m_20256_(knockback);
                target.f_19864_ = true;
            } else {
                // With no target, the player is pushed backwards along the same look vector and
                // the press sound plays at the player.
                Vec3 recoil = player.m_20154_().m_82541_().m_82490_(isCharged ? -1.2 : -1.0);
                player.m_20256_(recoil);
                player.f_19864_ = true;
                player.m_9236_().m_5594_(null, player.m_20183_(), AllSoundEvents.MECHANICAL_PRESS_ACTIVATION.getMainEvent(), player.m_5720_(), 1F, 1F);
            }
            // Cleared after every hit that gets this far, so a stored charge boosts only one hit.
            setCharge(stack, 0);
            return true;
        }
        return false;
    }

    /**
     * The refuel branch depends only on the m_21205_ stack and on the fuel of the stack in the
     * used hand. When the press itself is the m_21205_ stack, the fuel-item test is made against
     * the press.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pressStack = player.m_21120_(hand);
        ItemStack mainhand = player.m_21205_();
        // Right-click with coal/charcoal in main hand: refuel
        if ((mainhand.m_150930_(Items.f_42413_) || mainhand.m_150930_(Items.f_42414_)) && getFuel(pressStack) < MAX_FUEL) {
            int currentFuel = getFuel(pressStack);
            int toAdd = 8; // coal/charcoal gives 8
            // Capped: 252 plus 8 stores 256.
            int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
            setFuel(pressStack, newFuel);
            if (!player.m_7500_()) mainhand.m_41774_(1);
            if (level.f_46443_) {
                player.m_5661_(Component.m_237110_("item.selvarex.hand_press.refueled", newFuel, MAX_FUEL), true);
                for (int i = 0; i < 10; ++i) {
                    double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                    double offsetY = level.f_46441_.m_188500_() * 0.5D + 0.5D;
                    double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                    level.m_7106_(ParticleTypes.f_123762_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 0, 0.05, 0);
                }
            }
            // m_19092_ receives level.f_46443_ as its second argument, so the result differs by
            // side.
            return InteractionResultHolder.m_19092_(pressStack, level.f_46443_);
        }
        // Normal right-click: charge attack
        autoRefuelFromCanister(pressStack, player);
        // The charge attack needs 10 fuel, the amount m_5551_ spends. With less, m_19100_ is
        // returned and m_6672_ is never reached.
        if (getFuel(pressStack) < 10) {
            if (level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.hand_press.not_enough_fuel_charge"), true);
            }
            return InteractionResultHolder.m_19100_(pressStack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(pressStack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 3 seconds (60 ticks) at 20 tps
        return 60;
    }

    /**
     * Fuel is rechecked on every call: below 10 the charge is cleared and m_21253_ is called, so a
     * tank drained mid-charge loses all progress. Otherwise the charge rises by one until
     * MAX_CHARGE and then stays at 40, even though the duration hook reports 60.
     */
    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int count) {
        if (!(livingEntity instanceof Player player)) return;
        
        autoRefuelFromCanister(stack, player);
        if (getFuel(stack) < 10) {
            setCharge(stack, 0);
            player.m_21253_();
            if (level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.hand_press.not_enough_fuel"), true);
            }
            return;
        }
        
        int charge = getCharge(stack);
        if (charge < MAX_CHARGE) {
            setCharge(stack, charge + 1);
            
            // Progress message and sound while charging
            if (level.f_46443_ && (charge + 1) % 5 == 0) { // Every 5 ticks
                // The new charge values that trigger this are 5, 10, 15 and so on up to 40, eight
                // messages over a full charge, each with a quiet 0.3-volume sound.
                player.m_5661_(Component.m_237110_("item.selvarex.hand_press.charge_progress", charge + 1, MAX_CHARGE), true);
                level.m_5594_(player, player.m_20183_(), AllSoundEvents.MECHANICAL_PRESS_ACTIVATION.getMainEvent(), player.m_5720_(), 0.3F, 1F);
            }
        }
    }

    /**
     * The charge is read and zeroed before the threshold test, so a release at 39 discards it with
     * no fuel spent and no cooldown; only a release at 40 or more continues.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!(livingEntity instanceof Player player)) return;
        
        if (level.f_46443_) return;
        
        int charge = getCharge(stack);
        setCharge(stack, 0);
        
        if (charge < MAX_CHARGE) return; // Not fully charged, no effect
        
        // Refuel runs only after the charge test, so a partial release never pulls from a
        // canister.
        autoRefuelFromCanister(stack, player);
        int fuel = getFuel(stack);
        if (fuel < 10) {
            player.m_5661_(Component.m_237115_("item.selvarex.hand_press.not_enough_fuel_charged_attack"), true);
            return;
        }
        
        // Example: 25 fuel becomes 15 and a 120-tick cooldown starts. With 9 fuel, only the
        // message is sent.
        setFuel(stack, fuel - 10);
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS * 2); // Double cooldown for charged attack
        
        // Takes the first living entity in the player's box grown by 2 that is not the player and
        // passes m_6084_. No distance sorting is done here, so list order decides which entity is
        // picked.
        LivingEntity target = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(2.0), e -> e != player && e.m_6084_()).stream().findFirst().orElse(null);
        if (target != null) {
            Vec3 knockback = player.m_20154_().m_82541_().m_82490_(2.0); // Fixed knockback for charged attack
            target.m_20256_(knockback);
            target.f_19864_ = true;
            // The explosion has strength 1.5, is centred on the target, has no source entity, and
            // uses ExplosionInteraction.NONE.
            level.m_254849_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.5f, Level.ExplosionInteraction.NONE);
        } else {
            Vec3 recoil = player.m_20154_().m_82541_().m_82490_(-1.5); // Fixed recoil for charged attack
            player.m_20256_(recoil);
            player.f_19864_ = true;
            level.m_5594_(null, player.m_20183_(), AllSoundEvents.MECHANICAL_PRESS_ACTIVATION.getMainEvent(), player.m_5720_(), 1F, 0.9F);
            player.m_5661_(Component.m_237115_("item.selvarex.hand_press.no_target_recoil"), true);
        }
    }

    /**
     * The charge line is added only while a nonzero charge is stored, which happens between
     * charging calls and release or a hit.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag context) {
        int fuel = getFuel(stack);
        int charge = getCharge(stack);
        tooltip.add(Component.m_237110_("item.selvarex.hand_press.tooltip.fuel", fuel, MAX_FUEL));
        if (charge > 0) {
            tooltip.add(Component.m_237110_("item.selvarex.hand_press.tooltip.charge", charge, MAX_CHARGE));
        }
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return false;
    }

    /**
     * Unlike HandDrillItem's split helpers, this one both moves fuel and, on the f_46443_ side,
     * posts the message, and every fuel check in this class runs it first. It fires only when fuel
     * is exactly 0 and drains just the first canister that has fuel. Example: a canister with 30
     * leaves the press at 30 and the canister at 0, and later canisters are not touched in the
     * same call.
     */
    private void autoRefuelFromCanister(ItemStack pressStack, Player player) {
        if (getFuel(pressStack) != 0) return;
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (!(invStack.m_41720_() instanceof FuelCanisterItem)) continue;
            int available = FuelCanisterItem.getFuel(invStack);
            if (available <= 0) continue;
            int needed = MAX_FUEL - getFuel(pressStack);
            int taken = Math.min(available, needed);
            setFuel(pressStack, getFuel(pressStack) + taken);
            FuelCanisterItem.setFuel(invStack, available - taken);
            if (player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237110_("item.selvarex.hand_press.auto_refueled", taken), true);
            }
            break;
        }
    }

    /**
     * A missing tag or key reads as 0 fuel.
     */
    private static int getFuel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }

    /**
     * Clamped into 0..256, the same rule as HandDrillItem.setFuel.
     */
    private static void setFuel(ItemStack stack, int fuel) {
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }

    private static int getCharge(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_CHARGE)) {
            return stack.m_41783_().m_128451_(NBT_CHARGE);
        }
        return 0;
    }

    /**
     * Only the lower bound is enforced here; the 40 cap holds because m_5929_ never increments
     * once the charge reaches MAX_CHARGE.
     */
    private static void setCharge(ItemStack stack, int charge) {
        stack.m_41784_().m_128405_(NBT_CHARGE, Math.max(charge, 0));
    }
}
