/*
 * Supplies MixinBooter with the mixin configs to apply late, adding the narutomod config only when
 * that mod is loaded. shouldMixinConfigQueue checks the same condition again for any config whose
 * name contains "narutomod", and lets every other config through unchanged.
 */
package com.privora.ninjagallery;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.Loader;

import zone.rong.mixinbooter.ILateMixinLoader;

public class LateNarutoModMixin implements ILateMixinLoader {
    
    private static final String NARUTOMOD = "narutomod";
    
    @Override
    public List<String> getMixinConfigs() {
        List<String> mixins = new ArrayList<>();
        
        // Only add narutomod mixins if narutomod is loaded
        if (Loader.isModLoaded(NARUTOMOD)) {
            mixins.add("mixins.ninjagallery.narutomod.json");
            System.out.println("[LateMixinLoader] Adding narutomod mixins");
        }
        
        // Logs the final list, which is empty when narutomod is absent.
        System.out.println("[LateMixinLoader] Loading mixins: " + mixins);
        
        return mixins;
    }
    
    @Override
    public boolean shouldMixinConfigQueue(String mixinConfig) {
        // Additional filtering based on mod-specific conditions
        if (mixinConfig.contains("narutomod")) {
            boolean loaded = Loader.isModLoaded(NARUTOMOD);
            if (loaded) {
                System.out.println("[LateMixinLoader] narutomod is loaded, queuing " + mixinConfig);
            }
            // Returning false keeps this config out of the queue.
            return loaded;
        }
        
        return true; // For any other mixin configs
    }
}
