// Stand-in for what the Naruto mod registers: the items, potions and sounds ninjagallery uses.
package stubhost.mods;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.narutomod.item.*;
import net.narutomod.potion.PotionAmaterasuFlame;
import net.narutomod.potion.PotionParalysis;

public final class NarutoModContent {
    private NarutoModContent() {}

    private static final ItemArmor.ArmorMaterial STEAM = new ItemArmor.ArmorMaterial("STEAM", "narutomod:steam_armor", 0, new int[4], 0, null, 0.0F);

    public static final List<Item> ITEMS = Arrays.asList(
            ItemKaton.block, ItemFuton.block, ItemDoton.block, ItemSuiton.block, ItemRaiton.block, ItemInton.block,
            ItemShoton.block, ItemShakuton.block, ItemFutton.block, ItemMokuton.block, ItemKekkeiMora.block,
            ItemSixPathSenjutsu.block, ItemTenseiganChakraMode.block, ItemBakuton.block, ItemNinjutsu.block,
            ItemByakugan.helmet, ItemRinnegan.helmet, ItemChokuto.block, ItemMangekyoSharinganEternal.helmet, ItemTenseigan.helmet, ItemTenseigan.body, ItemTenseigan.legs, ItemSpearRetractable.block,
            ItemKunai.block, ItemAnbuSword.block, named("ninja_armor_konohahelmet"), named("ninja_armor_konohabody"),
            named("ninja_armor_konohalegs"), named("ninja_armor_kumohelmet"), named("ninja_armor_kumobody"), named("ninja_armor_kumolegs"),
            ItemSenjutsu.block, named("ninja_armor_war_1body"), named("samurai_armorlegs"), named("kunai_blade"),
            named("clothes_hokagehelmet"), named("clothes_kazekagebody"), armor("steam_armorhelmet", EntityEquipmentSlot.HEAD),
            armor("steam_armorbody", EntityEquipmentSlot.CHEST), armor("steam_armorlegs", EntityEquipmentSlot.LEGS));

    public static final List<Potion> POTIONS = Arrays.asList(PotionParalysis.potion, PotionAmaterasuFlame.potion);

    /** The Naruto mod's sounds that ninjagallery plays by name. */
    public static final List<String> SOUNDS = Arrays.asList("chidori", "earthspears", "genjutsu", "gunbaiwind", "hand_shoot",
            "kirin_dialog", "shinsusenju", "shunshin", "yominuma", "kagebunshin", "futton", "boilreleasing", "zzz",
            "rasengan", "kamuisfx");

    /** A plain item registered under a Naruto mod name. */
    static Item named(String name) {
        return new Item().setRegistryName(new ResourceLocation("narutomod", name));
    }

    /** A Naruto mod armour item, worn in the slot. */
    static Item armor(String name, EntityEquipmentSlot slot) {
        return new ItemArmor(STEAM, 0, slot).setRegistryName(new ResourceLocation("narutomod", name));
    }

    static SoundEvent sound(String name) {
        ResourceLocation rl = new ResourceLocation("narutomod", name);
        return new SoundEvent(rl).setRegistryName(rl);
    }
}
