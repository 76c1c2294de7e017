/*
 * Implements a hand-held mining drill that keeps fuel and water as integer NBT entries on its own
 * stack, each clamped to 0..256, and spends one unit of each per onBlockStartBreak call that finds
 * both tanks non-empty. A crouching player breaks one block; otherwise a 3x3 square lying flat on
 * the clicked face is broken. Use with the drill in the OFF_HAND slot adds 8 fuel or 64 water,
 * taken from the m_21205_ stack. m_6883_ tops up a completely empty tank from the first matching
 * canister in the player's f_35974_ list. Every read and write of the drill's own tanks goes
 * through the getters and setters at the end.
 */
package net.selvarex.item.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HandDrillItem extends Item {
    private static final String NBT_FUEL = "fuel";
    private static final String NBT_WATER = "water";
    /**
     * These caps bound the setters' clamping, the canister transfers, the refill caps and the
     * tooltip denominators, so changing one changes all of those together.
     */
    private static final int MAX_FUEL = 256;
    private static final int MAX_WATER = 256;

    public HandDrillItem(Properties settings) {
        super(settings);
    }

    /**
     * Compares only the item type, not the count; the caller in m_7203_ separately checks that
     * m_41613_ is above zero before consuming.
     */
    private boolean isFuel(ItemStack stack) {
        return stack.m_41720_() == Items.f_42413_ || stack.m_41720_() == Items.f_42414_;
    }

    private boolean isWater(ItemStack stack) {
        return stack.m_41720_() == Items.f_42447_;
    }

    @Nullable
    private ItemStack findFuelCanister(Player player) {
        // Only the main inventory list is scanned. The first canister holding fuel is returned.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof FuelCanisterItem && FuelCanisterItem.getFuel(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    /**
     * Mirrors findFuelCanister for WaterCanisterItem: returns the first stack in the same list
     * whose water is above zero, or null.
     */
    @Nullable
    private ItemStack findWaterCanister(Player player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof WaterCanisterItem && WaterCanisterItem.getWater(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    /**
     * Acts only when the drill is completely empty, so a partly filled tank is never topped up.
     * Because fuel is then 0, needed is the full 256: a canister holding 100 gives all 100 and
     * drops to 0, while one holding 300 gives 256 and keeps 44. Both the drill's and the
     * canister's NBT are changed here.
     */
    private void autoRefuelFromCanisterServer(ItemStack drillStack, Player player) {
        if (getFuel(drillStack) > 0) {
            return;
        }
        ItemStack canister = findFuelCanister(player);
        if (canister != null) {
            int available = FuelCanisterItem.getFuel(canister);
            if (available > 0) {
                int needed = MAX_FUEL - getFuel(drillStack);
                int taken = Math.min(available, needed);
                setFuel(drillStack, getFuel(drillStack) + taken);
                FuelCanisterItem.setFuel(canister, available - taken);
            }
        }
    }

    /**
     * Same transfer for water: with the drill empty, taken = min(canister water, 256) moves from
     * the canister into the drill.
     */
    private void autoRefillWaterServer(ItemStack drillStack, Player player) {
        if (getWater(drillStack) > 0) {
            return;
        }
        ItemStack canister = findWaterCanister(player);
        if (canister != null) {
            int available = WaterCanisterItem.getWater(canister);
            if (available > 0) {
                int needed = MAX_WATER - getWater(drillStack);
                int taken = Math.min(available, needed);
                setWater(drillStack, getWater(drillStack) + taken);
                WaterCanisterItem.setWater(canister, available - taken);
            }
        }
    }

    /**
     * Computes the same taken amount as the server version but writes no NBT; it only posts the
     * auto_refuel message with that amount. It posts again on every call while the drill stays
     * empty and a canister qualifies.
     */
    private void autoRefuelFromCanisterClient(ItemStack drillStack, Player player) {
        if (getFuel(drillStack) > 0) {
            return;
        }
        ItemStack canister = findFuelCanister(player);
        if (canister != null) {
            int available = FuelCanisterItem.getFuel(canister);
            if (available > 0) {
                int needed = MAX_FUEL - getFuel(drillStack);
                int taken = Math.min(available, needed);
                player.m_5661_(Component.m_237110_("item.selvarex.hand_drill.auto_refuel", taken), true);
            }
        }
    }

    /**
     * Message-only twin of autoRefillWaterServer, reporting how much water would be taken without
     * moving any.
     */
    private void autoRefillWaterClient(ItemStack drillStack, Player player) {
        if (getWater(drillStack) > 0) {
            return;
        }
        ItemStack canister = findWaterCanister(player);
        if (canister != null) {
            int available = WaterCanisterItem.getWater(canister);
            if (available > 0) {
                int needed = MAX_WATER - getWater(drillStack);
                int taken = Math.min(available, needed);
                player.m_5661_(Component.m_237110_("item.selvarex.hand_drill.auto_refill_water", taken), true);
            }
        }
    }

    /**
     * For Player holders, the f_46443_ branch calls only the message methods and the other branch
     * calls the transferring ones, so tank amounts change only where f_46443_ is false. Fuel and
     * water are handled independently, so one call can refill both tanks.
     */
    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (entity instanceof Player player) {
            if (world.f_46443_) {
                autoRefuelFromCanisterClient(stack, player);
                autoRefillWaterClient(stack, player);
            } else {
                autoRefuelFromCanisterServer(stack, player);
                autoRefillWaterServer(stack, player);
            }
        }
    }

    /**
     * Gates anything only when the m_21206_ stack is a drill. In that case it refuses while either
     * tank is at zero (messaging on the f_46443_ side) or while the m_21205_ stack is not empty by
     * m_41619_. Every other case, including no drill in that slot, returns true.
     */
    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        ItemStack offhand = player.m_21206_();
        if (offhand.m_41720_() instanceof HandDrillItem) {
            int fuel = getFuel(offhand);
            int water = getWater(offhand);
            if (fuel <= 0 || water <= 0) {
                if (player.m_9236_().f_46443_) {
                    player.m_5661_(Component.m_237115_("item.selvarex.hand_drill.no_fuel_or_water"), true);
                }
                return false;
            }
            // Prevent block break if holding something in main hand
            if (!player.m_21205_().m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The block state is ignored: the result is 10.0F whenever both tanks hold at least one unit,
     * and 0.0F otherwise, so an empty drill makes no progress on any block.
     */
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        int fuel = getFuel(stack);
        int water = getWater(stack);
        if (fuel > 0 && water > 0) {
            return 10.0F;
        }
        return 0.0F;
    }

    /**
     * Each call that passes the tank check costs exactly one fuel and one water, whether it breaks
     * one block or nine. With fuel 1 and water 5, one 3x3 break leaves 0 and 4, and the next call
     * exits at the first check. Every branch returns false, which under Forge lets the game carry
     * on with its own break of pos.
     */
    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        int fuel = getFuel(stack);
        int water = getWater(stack);
        if (fuel <= 0 || water <= 0) return false;
        Level level = player.m_9236_();
        // The face comes from a fresh 5-block pick along the player's view rather than from pos,
        // and it alone decides which plane the square lies in.
        BlockHitResult hit = (BlockHitResult) player.m_19907_(5.0D, 0.0F, false);
        Direction face = hit.m_82434_();
        boolean isCrouching = player.m_6047_();
        if (isCrouching) {
            // 1x1 mode: break only the targeted block
            level.m_46953_(pos, true, player);
            // Costs are taken after the break; the setters clamp at zero, so the stored values
            // cannot go negative.
            setFuel(stack, fuel - 1);
            setWater(stack, water - 1);
            return false;
        } else {
            // 3x3 mode: 9 blocks on the face
            int[][] offsets = new int[][]{
                {-1,-1}, {-1,0}, {-1,1},
                {0,-1},  {0,0},  {0,1},
                {1,-1},  {1,0},  {1,1}
            };
            // Each offset pair is mapped onto the two axes lying in the clicked face, and the axis
            // along the face normal stays at 0. Example: with pos (10, 64, 5) and offset {-1, 1},
            // UP gives (9, 64, 6), NORTH gives (9, 65, 5) and EAST gives (10, 63, 6).
            for (int[] offset : offsets) {
                BlockPos target;
                if (face == Direction.UP || face == Direction.DOWN) {
                    target = pos.m_7918_(offset[0], 0, offset[1]);
                } else if (face == Direction.NORTH || face == Direction.SOUTH) {
                    target = pos.m_7918_(offset[0], offset[1], 0);
                } else { // EAST or WEST
                    target = pos.m_7918_(0, offset[0], offset[1]);
                }
                BlockState targetState = level.m_8055_(target);
                // Air is skipped, and so is negative hardness, which marks unbreakable blocks such
                // as bedrock. The game has posted the break event for the clicked block; each other
                // block gets its own, and one that a listener cancels (a claim) is left standing.
                if (!targetState.m_60795_()) {
                    float hardness = targetState.m_60800_(level, target);
                    if (hardness >= 0.0F && (target.equals(pos)
                            || !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, target, targetState, player)))) {
                        level.m_46953_(target, true, player);
                    }
                }
            }
            // One charge per 3x3 swing, taken even when every neighbour was air, unbreakable or
            // refused by a listener.
            setFuel(stack, fuel - 1);
            setWater(stack, water - 1);
            return false;
        }
    }

    /**
     * Acts only when the hand used is OFF_HAND and that slot holds a drill; the refill material is
     * read from the m_21205_ stack. Fuel is tried first, so the water branch runs only when the
     * main stack is not a fuel item or the fuel tank is already full.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack drillStack = player.m_21120_(InteractionHand.OFF_HAND);
        ItemStack mainHandStack = player.m_21205_();
        if (hand == InteractionHand.OFF_HAND && drillStack.m_41720_() instanceof HandDrillItem) {
            if (isFuel(mainHandStack) && getFuel(drillStack) < MAX_FUEL) {
                int currentFuel = getFuel(drillStack);
                int toAdd = 8; // coal/charcoal gives 8
                if (mainHandStack.m_41613_() > 0) {
                    // The add is capped, so 250 plus 8 stores 256 and the excess from the consumed
                    // item is lost.
                    int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
                    setFuel(drillStack, newFuel);
                    if (!player.m_7500_()) mainHandStack.m_41774_(1);
                    // The message and the ten particles appear only on the f_46443_ side. The
                    // formulas centre the particles horizontally on the player and lift them 0.5
                    // plus a random part.
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.hand_drill.refueled", newFuel, MAX_FUEL), true);
                        for (int i = 0; i < 10; ++i) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                            double offsetY = level.f_46441_.m_188500_() * 0.5D + 0.5D;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                            level.m_7106_(ParticleTypes.f_123762_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 0, 0.05, 0);
                        }
                    }
                }
                // This holder is returned even when the count check failed and nothing changed, so
                // super is skipped in that case too.
                return InteractionResultHolder.m_19090_(drillStack);
            } else if (mainHandStack.m_41720_() == Items.f_42447_ && getWater(drillStack) < MAX_WATER) {
                int currentWater = getWater(drillStack);
                int toAdd = 64; // 1 bucket = 64 water units
                if (mainHandStack.m_41613_() > 0) {
                    // Example: 200 water plus 64 is capped to 256.
                    int newWater = Math.min(currentWater + toAdd, MAX_WATER);
                    setWater(drillStack, newWater);
                    if (!player.m_7500_()) player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
                    if (level.f_46443_) {
                        player.m_5661_(Component.m_237110_("item.selvarex.hand_drill.refilled_water", newWater, MAX_WATER), true);
                        for (int i = 0; i < 10; ++i) {
                            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                            double offsetY = level.f_46441_.m_188500_() * 0.5D + 0.5D;
                            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5D;
                            level.m_7106_(ParticleTypes.f_123769_, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 0, 0.1, 0);
                        }
                    }
                }
                return InteractionResultHolder.m_19090_(drillStack);
            }
        }
        // Anything else falls through to the default behaviour, including a full tank, no refill
        // item, or use from the main hand.
        return super.m_7203_(level, player, hand);
    }

    /**
     * Returns FAIL when the context's hand is OFF_HAND and the m_21205_ stack is a HandDrillItem.
     * A context without a player is passed to super unchanged.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) return super.m_6225_(context);
        if (context.m_43724_() == InteractionHand.OFF_HAND) {
            ItemStack mainHand = player.m_21205_();
            if (mainHand.m_41720_() instanceof HandDrillItem) {
                return InteractionResult.FAIL;
            }
        }
        return super.m_6225_(context);
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return false;
    }

    /**
     * Missing NBT reads as 0, so a fresh drill shows 0 of 256 on both lines.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag context) {
        tooltip.add(Component.m_237110_("item.selvarex.hand_drill.tooltip.fuel", getFuel(stack), MAX_FUEL));
        tooltip.add(Component.m_237110_("item.selvarex.hand_drill.tooltip.water", getWater(stack), MAX_WATER));
    }

    /**
     * Returns 0 when the stack has no tag or the tag lacks the key, so a new stack counts as
     * empty.
     */
    private int getFuel(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }

    /**
     * Clamps into 0..MAX_FUEL before writing, so -1 stores 0 and 300 stores 256; every write to
     * the drill's fuel goes through here.
     */
    private void setFuel(ItemStack stack, int fuel) {
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }

    /**
     * Same rule as getFuel: a missing tag or key reads as 0 water.
     */
    private int getWater(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_WATER)) {
            return stack.m_41783_().m_128451_(NBT_WATER);
        }
        return 0;
    }

    /**
     * Clamps into 0..MAX_WATER, like setFuel.
     */
    private void setWater(ItemStack stack, int water) {
        stack.m_41784_().m_128405_(NBT_WATER, Math.max(0, Math.min(water, MAX_WATER)));
    }
}
