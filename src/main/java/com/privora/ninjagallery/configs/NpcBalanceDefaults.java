package com.privora.ninjagallery.configs;

import java.util.LinkedHashMap;

/**
 * Registra perfis padrão de balance para cada NPC.
 * Cooldowns em ticks (20 ticks = 1s); pools limitam instâncias simultâneas.
 */
public final class NpcBalanceDefaults {

    /**
     * Registers every default profile. Each call passes an id, two doubles, then the float, int
     * and cooldown maps. All cooldown values are ticks, so seconds times 20 gives the value: 40s
     * is 800 and 0.5s is 10.
     */
    public static void registerAll() {
        // ===== Daichimoro =====
        // SANDWICH max 3, CD 40s
        // SPEARS max 4, CD 18s
        // GOLEM max 2, CD 48s
        {
            // Each NPC block is braced so pf, pi and cd can be redeclared. Every block builds
            // fresh maps, so a change to one NPC's map never reaches another's.
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();

            // LinkedHashMap keeps insertion order, so any iteration over these keys sees them in
            // put order.
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("SANDWICH", 3);
            pi.put("SPEARS", 4);
            pi.put("GOLEM", 2);
            pi.put("AIR", 2);
            pi.put("WBLADE", 3);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("SANDWICH", 800);     // 40s
            cd.put("SPEARS", 360);       // 18s
            cd.put("GOLEM", 960);        // 48s
            cd.put("AIR", 300);          // 15s
            cd.put("WBLADE", 400);       // 20s

            // Each key in pi must be spelled the same way as its key in cd to pair a pool with its
            // cooldown. DOA's shared MIST key is the one exception.
            NPCBalanceConfigManager.register("daichimoro", 130.0, 10.0, pf, pi, cd);
        }

        // ===== Roberuto =====
        // VACWAVE max 4, CD 20s
        // WINDBLADE pool 4, CD 16s
        // GFIREBALL pool 3, CD 18s
        // EARTHWALL pool 2, CD 20s
        // GOLEM pool 2, CD 48s
        // SPEARS pool 4, CD 18s
        // SWAMPPIT pool 3, CD 80s
        // CTHORNS pool 1, CD 40s
        // CPRISON pool 1, CD 45s
        // CRAY pool 2, CD 60s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("VACWAVE", 4);
            pi.put("WINDBLADE", 4);
            pi.put("GFIREBALL", 3);
            pi.put("EARTHWALL", 2);
            pi.put("GOLEM", 2);
            pi.put("SPEARS", 4);
            pi.put("SWAMPPIT", 3);
            pi.put("CTHORNS", 1);
            pi.put("CPRISON", 1);
            pi.put("CRAY", 2);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("VACWAVE", 400);      // 20s
            cd.put("WINDBLADE", 320);    // 16s
            cd.put("GFIREBALL", 360);    // 18s
            cd.put("EARTHWALL", 400);    // 20s
            cd.put("GOLEM", 960);        // 48s
            cd.put("SPEARS", 360);       // 18s
            cd.put("SWAMPPIT", 1600);    // 80s
            cd.put("CTHORNS", 800);      // 40s
            cd.put("CPRISON", 900);      // 45s
            cd.put("CRAY", 1200);        // 60s

            NPCBalanceConfigManager.register("roberuto", 110.0, 10.0, pf, pi, cd);
        }

        // ===== HayatoKenshin =====
        // WATER_BULLET pool 3, CD 28s
        // WATER_SHARK pool 2, CD 26s
        // SHADOW_CLONE pool 1, CD 35s
        // WATER_PRISON pool 1, CD 26s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("WATER_BULLET", 3);
            pi.put("WATER_SHARK", 2);
            pi.put("SHADOW_CLONE", 1);
            pi.put("WATER_PRISON", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("WATER_BULLET", 560);   // 28s
            cd.put("WATER_SHARK", 520);    // 26s
            cd.put("SHADOW_CLONE", 700);   // 35s
            cd.put("WATER_PRISON", 520);   // 26s

            NPCBalanceConfigManager.register("hayatokenshin", 65.0, 10.0, pf, pi, cd);
        }

        // ===== Beretto =====
        // Pool limits:
        // FLAMESLICE 1
        // FLAMESLICE_PLUS 2
        // FLAME_FORMATION 10
        // SHADOW_CLONE 1
        // C4 8
        // GENJUTSU 1
        // CDs:
        // FLAMESLICE 60
        // FLAMESLICE_PLUS 120
        // FLAME_FORMATION 240
        // SHADOW_CLONE 220
        // C4 500
        // GENJUTSU 260
        // SAGE 200
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            // The f suffix is required because pf holds Float. A double literal such as 100.0 does
            // not autobox to Float and would not compile.
            pf.put("SAGE_POWER", 100.0f);

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("FLAMESLICE", 1);
            pi.put("FLAMESLICE_PLUS", 2);
            pi.put("FLAME_FORMATION", 10);
            pi.put("SHADOW_CLONE", 1);
            pi.put("C4", 8);
            pi.put("GENJUTSU", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            // GLOBAL is not an ability. It is a 25-tick (1.25s) gap that only this NPC sets. It
            // shares the map with per-ability cooldowns, so an ability keyed "GLOBAL" would
            // overwrite it.
            cd.put("GLOBAL", 25);        // intervalo entre qualquer habilidade
            // These cooldowns have no seconds notes. At 20 ticks per second, the entries below are
            // 3s, 6s, 12s, 11s, 25s, 13s and 10s.
            cd.put("FLAMESLICE", 60);
            cd.put("FLAMESLICE_PLUS", 120);
            cd.put("FLAME_FORMATION", 240);
            cd.put("SHADOW_CLONE", 220);
            cd.put("C4", 500);
            cd.put("GENJUTSU", 260);
            // SAGE has a cooldown but no pool. Its float setting sits in pf under a different key,
            // SAGE_POWER.
            cd.put("SAGE", 200);

            NPCBalanceConfigManager.register("beretto", 320.0, 12.0, pf, pi, cd);
        }

        // ===== DOA =====
        // MIST_CLOSE max 5, CD 8s
        // MIST_MID max 3, CD 8s
        // STRENGTH max 10, CD 30s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("MIST_CLOSE", 5);
            pi.put("MIST_MID", 3);
            pi.put("STRENGTH", 10);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            // One MIST cooldown covers both the MIST_CLOSE and MIST_MID pools, so pool keys and
            // cooldown keys need not match one to one. 160 ticks is 8s.
            cd.put("MIST", 160);     // 8s (ambos Close/Mid)
            cd.put("STRENGTH", 600); // 30s

            NPCBalanceConfigManager.register("doa", 170.0, 16.0, pf, pi, cd);
        }

        // ===== Epicae =====
        // CLONES CD 54s
        // SWAP CD 20s
        // SHADOW_IMITATION CD 50s
        // SWAMP pool 1, CD 120s
        // HIT_SWAP CD 0.5s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("SWAMP", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            // CLONES, SWAP, SHADOW_IMITATION and HIT_SWAP have cooldowns only. SWAMP is the sole
            // pool entry.
            cd.put("CLONES", 1080);   // 54s
            cd.put("SWAP", 400);      // 20s
            cd.put("SHADOW_IMITATION", 1000); // 50s
            cd.put("SWAMP", 2400);    // 120s
            // At 10 ticks (0.5s), this is the shortest cooldown in the file.
            cd.put("HIT_SWAP", 10);   // 0.5s

            NPCBalanceConfigManager.register("epicae", 240.0, 16.0, pf, pi, cd);
        }

        // ===== GenmeaShiranui =====
        // VACWAVE pool 3, CD 25s
        // SENBON CD 13s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("VACWAVE", 3);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("VACWAVE", 500);  // 25s
            cd.put("SENBON", 260);    // 13s

            // The id keeps the underscore and lowercase as written. Any lookup must use this exact
            // string.
            NPCBalanceConfigManager.register("genmea_shiranui", 100.0, 12.0, pf, pi, cd);
        }

        // ===== HashiramaSenju =====
        // ARM pool 1, CD 20s
        // SPIKE CD 6s
        // BURIAL CD 33s
        // GOLEM pool 2, CD 120s
        // FOREST pool 15, CD 90s
        // SHINSU pool 20, CD 300s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("ARM", 1);
            // SPIKE and BURIAL are each capped at one instance.
            pi.put("SPIKE", 1);
            pi.put("BURIAL", 1);
            pi.put("GOLEM", 2);
            pi.put("FOREST", 15);
            pi.put("SHINSU", 20);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("ARM", 400);     // 20s
            cd.put("SPIKE", 120);   // 6s
            cd.put("BURIAL", 660);  // 33s
            cd.put("GOLEM", 2400);  // 120s
            cd.put("FOREST", 1800); // 90s
            // 6000 ticks is 300s. This ties with Kaguya's BIGBALL as the longest cooldown here.
            cd.put("SHINSU", 6000); // 300s

            // The id is "hashirama", not the full header name.
            NPCBalanceConfigManager.register("hashirama", 400.0, 20.0, pf, pi, cd);
        }

        // ===== Hinata =====
        // TRIGRAMS CD 26s
        // AIRPALM CD 18s (dura 90 ticks = 4.5s)
        // HEAL CD 7s (se HP < 55%)
        // KAITEN CD 25s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            // This is a fraction of health: 0.55 means the 55% named in the header.
            pf.put("HEAL_THRESHOLD", 0.55f);
            pf.put("HEAL_AMOUNT", 10.0f);
            pf.put("KAITEN_BASE_RADIUS", 2.5f);
            pf.put("KAITEN_RADIUS_MULT", 1.35f);

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            // This is not a pool size. pi also holds other integer settings, such as this 90-tick
            // window of 4.5s.
            pi.put("AIRPALM_TICKS", 90); // duração da janela em ticks

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("TRIGRAMS", 520); // 26s
            cd.put("AIRPALM", 360);  // 18s
            cd.put("HEAL", 140);     // 7s
            cd.put("KAITEN", 500);   // 25s

            NPCBalanceConfigManager.register("hinata", 150.0, 14.0, pf, pi, cd);
        }

        // ===== Jirohaten =====
        // WATER_BULLET pool 6, CD 28s
        // WATER_BOMB pool 2, CD 25s
        // ACID_SCATTER pool 4, CD 30s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("WATER_BULLET", 6);
            pi.put("WATER_BOMB", 2);
            pi.put("ACID_SCATTER", 4);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("WATER_BULLET", 560); // 28s
            cd.put("WATER_BOMB", 500);   // 25s
            cd.put("ACID_SCATTER", 600); // 30s

            NPCBalanceConfigManager.register("jirohaten", 60.0, 8.0, pf, pi, cd);
        }

        // ===== KaenSabaku =====
        // ORB pool 1, CD 1s
        // SHOOT CD 30s; BLAST CD 50s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("ORB", 1);
            // SHOOT and BLAST are capped at one instance each, like ORB.
            pi.put("SHOOT", 1);
            pi.put("BLAST", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("ORB", 20);      // 1s
            cd.put("SHOOT", 600);   // 30s
            cd.put("BLAST", 1000);  // 50s

            NPCBalanceConfigManager.register("kaensabaku", 80.0, 10.0, pf, pi, cd);
        }

        // ===== KaguyaOtsutsuki =====
        // BIGBALL pool 1, CD 300s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();

            // This is stored as a float although it is a whole number. The float map is the only
            // place for non-integer settings such as DAMAGE_SCALE.
            pf.put("INTERNAL_MAX_HEALTH", 1024.0f);
            pf.put("DAMAGE_SCALE", 2.5f);          // Multiplicador de dano
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("EIGHTYGODS", 5);
            pi.put("BIGBALL", 1);
            pi.put("STORM_THUNDER", 15);
            pi.put("STORM_LASER", 15);
            pi.put("RASENSHURIKEN", 15);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            // ASHBONES and TSB_SHOOT have cooldowns but no pool entry. EIGHTYGODS at 480 is 24s,
            // BIGBALL at 6000 is 300s and STORM_LASER at 900 is 45s.
            cd.put("ASHBONES", 540);   // 27s
            cd.put("EIGHTYGODS", 480);
            cd.put("BIGBALL", 6000);
            cd.put("TSB_SHOOT", 880); // 44s
            cd.put("STORM_THUNDER", 1000); // 50s
            cd.put("STORM_LASER", 900);
            cd.put("RASENSHURIKEN", 2400); // 120s

            NPCBalanceConfigManager.register(
                    "kaguyaotsutsuki",
                    800.0,
                    18.0,
                    pf, pi, cd
            );
        }

        // ===== Kurapika =====
        // CHAINS pool 1, CD 5s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("CHAINS", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("CHAINS", 100); // 5s

            NPCBalanceConfigManager.register("kurapika", 180.0, 17.0, pf, pi, cd);
        }

        // ===== Minato =====
        // RASENGAN CD 10s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("RASENGAN", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("RASENGAN", 200); // 10s

            NPCBalanceConfigManager.register("minato", 250.0, 20.0, pf, pi, cd);
        }

        // ===== Neji =====
        // TRIGRAMS CD 24s
        // KAITEN CD 20s
        // AIRPALM CD 22s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            pf.put("KAITEN_BASE_RADIUS", 2.7f);
            pf.put("KAITEN_RADIUS_MULT", 1.4f);

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            // 85 ticks is 4.25s, five ticks shorter than Hinata's 90.
            pi.put("AIRPALM_TICKS", 85); // referência duração janela

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("TRIGRAMS", 480); // 24s
            cd.put("KAITEN", 400);   // 20s
            cd.put("AIRPALM", 440);  // 22s

            NPCBalanceConfigManager.register("neji", 200.0, 20.0, pf, pi, cd);
        }

        // ===== ReikaHoseki =====
        // RAY CD 60s, pool 3
        // PRISON pool 1, CD 45s
        // THORNS pool 1, CD 40s
        // ARMOR pool 1, CD 30s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("RAY", 3);
            pi.put("PRISON", 1);
            pi.put("THORNS", 1);
            pi.put("ARMOR", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("RAY", 1200);   // 60s
            cd.put("PRISON", 900); // 45s
            cd.put("THORNS", 800); // 40s
            cd.put("ARMOR", 600);  // 30s

            NPCBalanceConfigManager.register("reikahoseki", 140.0, 15.0, pf, pi, cd);
        }

        // ===== RockLee =====
        // Sem pools nem cooldowns configurados
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            // Empty maps, not null, are passed when an NPC has nothing to set, so every map
            // argument is always non-null.
            NPCBalanceConfigManager.register("rocklee", 220.0, 20.0, pf, pi, cd);
        }

        // ===== Sasuke =====
        // SPEAR CD 30s
        // FIREBALL pool 5, CD 10s
        // CHIDORI pool 2
        // SUSANOO CD 120s
        // KIRIN_COMBO CD 60s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("FIREBALL", 5);
            // CHIDORI has a pool but no cooldown entry. SPEAR, SUSANOO and KIRIN_COMBO have
            // cooldowns but no pool.
            pi.put("CHIDORI", 2);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("SPEAR", 600);      // 30s
            cd.put("FIREBALL", 200);   // 10s
            cd.put("SUSANOO", 2400);   // 120s
            cd.put("KIRIN_COMBO", 1200);// 60s

            NPCBalanceConfigManager.register("sasuke", 220.0, 16.0, pf, pi, cd);
        }

        // ===== ToneriOtsutsuki =====
        // GOLDBLAST CD 30s, CHAKRAORBS CD 30s, SIXPATH_SHOOT CD 20s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            // These pools (20, 35, 40) allow far more simultaneous instances than any other NPC
            // except Hashirama's FOREST and SHINSU.
            pi.put("GOLDBLAST", 20);
            pi.put("CHAKRAORBS", 35);
            pi.put("SIXPATH_SHOOT", 40);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("GOLDBLAST", 600);        // 30s
            cd.put("CHAKRAORBS", 600);       // 30s
            cd.put("SIXPATH_SHOOT", 400);    // 20s

            NPCBalanceConfigManager.register("toneriotsutsuki", 600.0, 15.0, pf, pi, cd);
        }

        // ===== UrudoRoesu =====
        // SHADOW_CLONE pool 1, CD 30s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            pi.put("SHADOW_CLONE", 1);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("SHADOW_CLONE", 600); // 30s
            NPCBalanceConfigManager.register("urudoroesu", 90.0, 12.0, pf, pi, cd);
        }

        // ===== HiruzenSarutobi =====
        // GFIREBALL CD 12s
        // EARTHWALL CD 20s
        // SHADOW_CLONE CD 30s
        // ENMA_SUMMON CD 26s
        // ENMA_STAFF CD 13s
        // EARTH_DRAGON CD 26s
        {
            LinkedHashMap<String, Float> pf = new LinkedHashMap<>();

            LinkedHashMap<String, Integer> pi = new LinkedHashMap<>();
            // The header lists only cooldowns; the pool caps for each ability are set here.
            pi.put("GFIREBALL", 3);
            pi.put("EARTHWALL", 2);
            pi.put("SHADOW_CLONE", 1);
            pi.put("ENMA_SUMMON", 1);
            pi.put("ENMA_STAFF", 3);
            pi.put("EARTH_DRAGON", 2);

            LinkedHashMap<String, Integer> cd = new LinkedHashMap<>();
            cd.put("GFIREBALL", 240);  // 12s
            cd.put("EARTHWALL", 400);  // 20s
            cd.put("SHADOW_CLONE", 600); // 30s
            cd.put("ENMA_SUMMON", 520);  // 26s
            cd.put("ENMA_STAFF", 260);   // 13s
            cd.put("EARTH_DRAGON", 520); // 26s

            NPCBalanceConfigManager.register("hiruzen", 280.0, 18.0, pf, pi, cd);
        }
    }
}
