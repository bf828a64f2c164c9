/*
 * Shows a horizontally scrolling row of round category images, each with its name beneath, and
 * leaves selection to the caller. Selection is read only from selectedCategories. Membership there
 * draws the blue ring and decides whether a tap fires onCategoryDeselected or onCategorySelected.
 * Nothing changes on screen until the caller passes an updated list back in.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import coil.compose.rememberImagePainter

@Composable
fun CategoriesBar(
    categories: List<Category>,
    selectedCategories: List<Category>,
    onCategorySelected: (Category) -> Unit,
    onCategoryDeselected: (Category) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = 12.dp),
        content = {
            item {
                // Leading 12dp gap, needed because each category item adds its own 12dp spacer
                // only after itself.
                Spacer(modifier = Modifier.width(12.dp))
            }

            items(categories.size) {
                // items(count) supplies only the index, so the category is looked up by position
                // in the list.
                val category = categories[it]
                Column(
                    modifier = Modifier.width(111.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // first() throws when a category's images list is empty, so every category
                    // shown needs at least one image. The picture is cropped to fill a 111dp
                    // circle.
                    Image(
                        painter = rememberImagePainter(category.images.first().url),
                        contentDescription = null,
                        modifier = Modifier
                            .size(111.dp)
                            .clip(CircleShape)
                            .border(
                                2.dp,
                                color = if (category in selectedCategories) Color.Blue else Color.Transparent,
                                shape = CircleShape,
                            )
                            .clickable {
                                // Membership uses Category equality, so an equal but distinct
                                // instance in selectedCategories also counts as selected.
                                if (category in selectedCategories) {
                                    onCategoryDeselected(category)
                                } else {
                                    onCategorySelected(category)
                                }
                            },
                        contentScale = ContentScale.Crop,
                    )
                    Text(
                        text = category.name,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                // Trailing gap after every item, so each category takes 111dp plus 12dp, or 123dp
                // of row width.
                Spacer(modifier = Modifier.width(12.dp))
            }
        })
}
