/*
 * Renders a scrollable detail screen for one House and lets the user start an email enquiry about
 * it. HouseDetailView stacks lazy items from top to bottom: a media gallery, the name, a
 * tap-to-expand description card, then fixed-height label/value cards for price, category, rooms,
 * space and district. DescriptionText and DetailText accept a value of any type and turn it into
 * text through a localize function, which defaults to toString. The send button passes the house's
 * SKU to sendEmail, which builds a send intent and opens a chooser. The preview fills the view
 * with a sample house.
 */
package ch.pelsavio.whitel.compose.myhouse

import android.content.Context
import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.HouseMedia
import ch.pelsavio.whitel.compose.myhouse.models.MediaType
import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import ch.pelsavio.whitel.compose.myhouse.models.locationName
import java.util.UUID

const val EXTRA_HOUSE: String = "ch.pelsavio.pelsavio.house"


/**
 * This opt-in is needed because DescriptionText uses the clickable Card overload, which Material
 * marks experimental, so callers must opt in as well.
 */
@ExperimentalMaterialApi
@Composable
fun HouseDetailView(
    house: House
) {
    // Each section is its own lazy item, so the order of the items here is the order on screen.
    LazyColumn(Modifier.fillMaxHeight()) {
        item {
            // A zero corner size and a fixed 300dp height make the gallery a square-edged header
            // band.
            HouseMediaGallery(
                medias = house.medias,
                modifier = Modifier.height(300.dp),
                cornerSize = CornerSize(0.dp)
            )
        }

        item {
            Text(
                text = house.name,
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.h6
            )
        }

        item {
            DescriptionText(
                label = "Descrizione",
                value = house.description
            )
        }

        // The price is shown as an integer with a literal ".00" appended, so a price of 1400 gives
        // "CHF 1400.00".
        item {
            DetailText(
                label = "Prezzo",
                value = "CHF ${house.price}.00",
                modifier = Modifier.padding(16.dp),
            )
        }

        // Category, rooms and space use DetailText's default localize, so they show whatever their
        // toString returns.
        item {
            DetailText(
                label = "Categoria",
                value = house.category,
                modifier = Modifier.padding(16.dp),
            )
        }

        item {
            DetailText(
                label = "Stanze",
                value = house.rooms,
                modifier = Modifier.padding(16.dp),
            )
        }

        item {
            DetailText(
                label = "Metri quadri",
                value = house.space,
                modifier = Modifier.padding(16.dp),
            )
        }

        // The district is stored as a code, and locationName turns it into the displayed text. In
        // the preview, locationCode 3 is passed as locationName(3).
        item {
            DetailText(
                label = "Distretto",
                value = house.locationCode,
                modifier = Modifier.padding(16.dp),
                localize = { locationName(it) }
            )
        }

        item {
            // The context is read here, during composition, because the onClick lambda is not
            // composable and cannot read LocalContext itself.
            val ctx = LocalContext.current

            // The button shows only a send icon with an empty content description. Tapping it
            // hands the SKU to sendEmail.
            Button(
                modifier = Modifier
                    .padding(16.dp)
                    .height(50.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                onClick = { sendEmail(ctx, house.sku) },
                content = {
                    Icon(
                        imageVector = Icons.Default.Send,
                        contentDescription = ""
                    )
                }
            )
        }
    }
}

/**
 * Builds a plain-text ACTION_SEND intent addressed to a fixed recipient, with the SKU in both
 * subject and body, then starts it through a chooser. For SKU "sb1230" the subject is "Ref
 * sb1230".
 */
fun sendEmail(context: Context, houseSKU: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND

        type = "text/plain"

        // EXTRA_EMAIL expects an array of recipients, so the single address is wrapped in an
        // array.
        putExtra(Intent.EXTRA_EMAIL, arrayOf("info@contact.example"))
        putExtra(Intent.EXTRA_SUBJECT, "Ref $houseSKU")
        putExtra(Intent.EXTRA_TEXT, "Buongiorno,\n\n sono interessato/a all'oggetto $houseSKU")
    }
    // Starting the chooser instead of sendIntent makes the system ask the user to pick an app
    // rather than silently using a default one.
    val shareIntent = Intent.createChooser(sendIntent, "Send Email")
    context.startActivity(shareIntent)
}

@ExperimentalMaterialApi
@Composable
fun <T> DescriptionText(
    label: String,
    value: T,
    localize: (T) -> String = { it.toString() }
) {
    // remember keeps the flag across recompositions. It starts collapsed and resets when the item
    // leaves composition, for example when it is scrolled out of the lazy list.
    val isExpanded = remember { mutableStateOf(false) }

    // Each tap flips the flag, which switches maxLines on the description text.
    Card(
        onClick = { isExpanded.value = !isExpanded.value },
        modifier = Modifier.padding(16.dp),
        elevation = 4.dp,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.Start),
                color = Color.DarkGray
            )
            // When collapsed, the text shows at most 3 lines; when expanded, it allows up to 3000.
            // animateContentSize animates the height change between the two.
            Text(
                text = localize(value),
                modifier = Modifier
                    .align(Alignment.Start)
                    .animateContentSize(),
                maxLines = if (isExpanded.value) 3000 else 3
            )
        }
    }
}

@Composable
fun <T> DetailText(
    label: String,
    value: T,
    modifier: Modifier = Modifier,
    localize: (T) -> String = { it.toString() },
) {
    // The caller's modifier is extended with a fixed 50dp height, so a long value gets no extra
    // room.
    Card(
        modifier = modifier.height(50.dp),
        elevation = 4.dp,
    ) {
        // The Box lets label and value share one row, with the label pinned to the start and the
        // value to the end.
        Box(Modifier
            .fillMaxWidth()
            .padding(12.dp)) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.CenterStart),
                color = Color.DarkGray
            )
            Text(
                text = localize(value),
                modifier = Modifier.align(Alignment.CenterEnd),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}



@ExperimentalMaterialApi
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun HouseDetailPreview() {
    // Sample data only. New random UUIDs are made on each preview render, and one image entry and
    // one video entry exercise both media types in the gallery.
    HouseDetailView(
        House(
            id = UUID.randomUUID(),
            name = "Appartamento stupendo",
            category = HouseCategory.house,
            address = "Via Lugano 7",
            price = 1400,
            rooms = Rooms.r3_5,
            space = 80,
            description = "Lorem Ipsum",
            locationCode = 3,
            sku = "sb1230",
            medias = listOf(
                HouseMedia(
                    id = UUID.randomUUID(),
                    url = "https://images.adsttc.com/media/images/5ecd/d4ac/b357/65c6/7300/009d/large_jpg/02C.jpg?1590547607",
                    type = MediaType.image
                ),
                HouseMedia(
                    id = UUID.randomUUID(),
                    url = "http://techslides.com/demos/samples/sample.mp4",
                    type = MediaType.video
                )
            )
        )
    )
}
