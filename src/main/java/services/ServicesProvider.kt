package services

import android.content.Context

class ServicesProvider(val context: Context)
