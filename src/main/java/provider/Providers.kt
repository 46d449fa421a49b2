package provider

import android.content.Context

class ProviderSettings(val mode: Int)

class FallbackProvider(val context: Context, val mode: Int)
