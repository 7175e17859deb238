// Stand-in for Minecraft's AdvancementManager: loads assets/<domain>/advancements/*.json from the
// class path, taking each file's criteria names.
package net.minecraft.advancements;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

public class AdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public AdvancementManager() {
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                File[] domains = new File(roots.nextElement().getPath()).listFiles();
                if (domains == null) continue;
                for (File domain : domains) {
                    // Only directory roots are read, and only .json files directly inside
                    // advancements. Minecraft also loads from jars and from subfolders, and it
                    // reads display, parent and rewards as well as criteria.
                    File[] files = new File(domain, "advancements").listFiles((d, n) -> n.endsWith(".json"));
                    if (files == null) continue;
                    for (File f : files) {
                        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                            JsonObject o = new JsonParser().parse(r).getAsJsonObject();
                            List<String> criteria = new ArrayList<>();
                            o.getAsJsonObject("criteria").entrySet().forEach(c -> criteria.add(c.getKey()));
                            ResourceLocation id = new ResourceLocation(domain.getName(), f.getName().replace(".json", ""));
                            advancements.put(id, new Advancement(id, criteria));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** getAdvancement */
    public Advancement func_192778_a(ResourceLocation id) { return advancements.get(id); }
}
