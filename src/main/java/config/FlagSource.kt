package config

interface FlagSource {
    fun getFlagValue(): Any
}

interface FlagSupplier {
    fun getFlagValue(): Any
}
