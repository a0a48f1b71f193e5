package entity

/** A lobby category as its menu shows it: its name and its icon (the first image). */
data class CategoryEntity(val id: String, val name: String, val images: List<CategoryImage>?)

data class CategoryImage(val url: String?)
