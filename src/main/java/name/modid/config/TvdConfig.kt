package name.modid.config

/** The mod's settings, with their defaults. Reputation scores run below zero as crimes pile up. */
object TvdConfig {
    class Value<T>(var value: T)

    val REPUTATION = Value(true)
    val TITLES = Value(true)

    /** Village prices go up by this many percent a crime, up to the cap. */
    val PRICE_PER_REPUTATION = Value(2)
    val PRICE_CAP = Value(20)
    /** Villagers resist by this many percent a crime, up to the cap. */
    val RESISTANCE_PER_REPUTATION = Value(1)
    val RESISTANCE_CAP = Value(15)
    val GOLEMS_HOSTILE_AT = Value(-15)
    val VAMPIRES_HOSTILE_AT = Value(-10)
    /** Percent chance that a vampire who meets you attacks, once you are hunted. */
    val VAMPIRES_HOSTILE_CHANCE = Value(25)

    /** Title thresholds: each title needs a score at or below its mark. */
    val THUG_AT = Value(-10)
    val PSYCHO_AT = Value(-30)
    val LUNATIC_AT = Value(-10)
    val TRAITOR_AT = Value(-30)
    val NIGHTMARE_AT = Value(-20)
    val NIGHTMARE_ORIGINALS = Value(2)

    /** What the titles give, in percent. */
    val THUG_RESISTANCE = Value(10)
    val PSYCHO_DAMAGE = Value(15)
    val PSYCHO_THIRST = Value(20)
    val LUNATIC_MOB_BLOOD = Value(50)
    val LUNATIC_VAMPIRE_BLOOD = Value(100)
    val LUNATIC_DAMAGE = Value(10)
    val LUNATIC_THIRST = Value(15)
    val TRAITOR_STATS = Value(10)
    val NIGHTMARE_STATS = Value(20)
    val NIGHTMARE_STAKE = Value(50)
}
