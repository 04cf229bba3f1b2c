/*
 * Declares a fixed, ordered catalogue of eight service types, held as a shared top-level constant
 * list.
 */
package com.cytabex.data.models

/**
 * Each entry passes, by position, a lowercase key, a title, an emoji and a description. The keys
 * are all distinct, and "other" is the catch-all entry for work not listed.
 */
val SERVICE_TYPES = listOf(
  ServiceType("window",    "Sliding Window",   "🪟", "Aluminium sliding windows for home/office"),
  ServiceType("door",      "Aluminium Door",   "🚪", "Main doors, safety doors, glass doors"),
  ServiceType("partition", "Glass Partition",  "🏢", "Office and room glass partitions"),
  ServiceType("acp",       "ACP Cladding",     "🏗️", "Aluminium composite panel for shop fronts"),
  ServiceType("mosquito",  "Mosquito Net",     "🪲", "Mosquito mesh fitting for all windows"),
  ServiceType("grille",    "Window Grille",    "🔲", "Safety grilles and railings"),
  ServiceType("shower",    "Shower Enclosure", "🚿", "Frameless and framed glass enclosures"),
  ServiceType("other",     "Other Work",       "🔧", "Any other aluminium or glass work")
)
