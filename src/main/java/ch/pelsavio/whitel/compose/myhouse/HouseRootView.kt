/*
 * Builds the Compose screens for browsing houses. HouseRootView reads the view model's houses,
 * loading flag and error through LiveData and asks it to prepare and load once. It then shows the
 * error text, a spinner, or the house list inside a modal bottom sheet that holds the filter view.
 * The list's filter callback opens that sheet. SortAndFilterRow and its two buttons form a count,
 * sort and filter header. HouseCard draws one house, and its media pages through HouseMediaGallery
 * and MediaWrapper, which picks an image loader or a video player by media type.
 */
package ch.pelsavio.whitel.compose.myhouse

import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.HouseMedia
import ch.pelsavio.whitel.compose.myhouse.models.MediaType
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import ch.pelsavio.whitel.compose.myhouse.models.SortMode
import ch.pelsavio.whitel.compose.myhouse.models.locationName
import ch.pelsavio.whitel.compose.myhouse.ui.HousesFilterView
import ch.pelsavio.whitel.compose.myhouse.ui.HousesList
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.skydoves.landscapist.glide.GlideImage
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun HouseRootView(rentOrBuy: RentOrBuy, housesViewModel: HousesViewModel = viewModel()) {
    // The initial values decide the first frame: loading starts as true, so the spinner shows
    // before any data arrives, not an empty list.
    val houses by housesViewModel.houses.observeAsState(emptyList())
    val loading by housesViewModel.isLoading.observeAsState(initial = true)
    val error by housesViewModel.error.observeAsState(null)
    val filterViewSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()

    // The Unit key runs this once each time the view enters composition, so a later change to
    // rentOrBuy does not reload. prepare is called before load so the load uses the chosen
    // rent-or-buy mode.
    LaunchedEffect(Unit) {
        housesViewModel.prepare(rentOrBuy)
        housesViewModel.load()
    }

    // An error takes priority over loading. When error is non-null, let returns Unit, which is not
    // null, so the elvis branch is skipped and only the message is shown.
    error?.let { message -> Text(message.toString()) }
        ?: if (loading) {
            CircularProgressIndicator()
        } else {
            ModalBottomSheetLayout(
                sheetContent = {
                      HousesFilterView(model = viewModel())
                },
                sheetState = filterViewSheetState,
                content = {
                    HousesList(houses) { coroutineScope.launch { filterViewSheetState.show() } }
                }
            )
        }
}

@Composable
fun SortAndFilterRow(housesCount: Int, sortMode: SortMode, onSetSortMode: (SortMode) -> Unit, onFilterClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The count is put into a fixed Italian phrase, for example 12 gives "12 risultati
        // trovati".
        Text("$housesCount risultati trovati", modifier = Modifier
            .padding(start = 16.dp)
            .align(Alignment.CenterStart), color = Color.DarkGray, style = MaterialTheme.typography.h6)
        Row(modifier = Modifier.align(Alignment.CenterEnd)) {
            SortButton(sortMode, onSetSortMode)
            FilterButton(onFilterClick)
        }
    }
}

@Composable
fun SortButton(sortMode: SortMode, onSetSortMode: (SortMode) -> Unit) {
    // Remembering the flag keeps the menu open across recompositions. The button sets it to true
    // and dismissing the menu sets it to false.
    val expanded = remember { mutableStateOf(false) }
    Row {

        Button(
            onClick = { expanded.value = true },
            modifier = Modifier.padding(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            content = { Text("Ordina per ▼", color = Color.DarkGray, style = MaterialTheme.typography.caption) }
        )
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Adds one menu item per SortMode constant. Each item is given the selected mode, its
            // own mode and the shared expanded state.
            SortMode.values().forEach {
                DropdownMenuItem(onClick = SortButtonItemClick(onSetSortMode, it, expanded), content = SortModeItemContent(sortMode, it))
            }
        }
    }
}

@Composable
fun FilterButton(onFilterClick: () -> Unit) {
    Button(
        onClick = onFilterClick,
        modifier = Modifier.padding(16.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        content = { Text("Filtra ■", color = Color.DarkGray, style = MaterialTheme.typography.caption) }
    )
}

@ExperimentalMaterialApi
@Composable
fun HouseCard(house: House, onClick: () -> Unit) {
    // The card is 190dp tall without media and 470dp with media, which leaves room for the 280dp
    // gallery. The 80dp bottom padding falls inside that height.
    Card(
        onClick = onClick,
        modifier = Modifier
            .height(if (house.medias.isEmpty()) 190.dp else 470.dp)
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 80.dp, start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = Color.White,
        elevation = 2.dp
    ) {
        Column {

            // Houses without media skip the gallery completely. This matches the shorter card
            // height chosen above.
            if (house.medias.isNotEmpty())
                HouseMediaGallery(
                    medias = house.medias,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(280.dp)
                        .padding(8.dp)
                )
            Column(modifier = Modifier.padding(8.dp)) {
                Text(house.name, style = MaterialTheme.typography.h6)
                Text("${house.category} ● ${house.rooms.getDescription()} ● ${house.space} mq",
                    color = Color.DarkGray,
                    style = MaterialTheme.typography.body2
                )

                Box(modifier = Modifier.fillMaxWidth())
                {
                    Text(
                        locationName(house.locationCode), modifier = Modifier.align(Alignment.CenterStart),
                        color = Color.Gray,
                        style = MaterialTheme.typography.caption
                    )
                    // The price is printed with a literal ".00" suffix, so 1400 appears as "CHF
                    // 1400.00" whatever its actual cents.
                    Text("CHF ${house.price}.00", modifier = Modifier.align(Alignment.CenterEnd), color = Color.Gray, style = MaterialTheme.typography.caption)
                }

                Spacer(Modifier.height(16.dp))
            }

        }

    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HouseMediaGallery(
    medias: List<HouseMedia>,
    modifier: Modifier = Modifier,
    cornerSize: CornerSize = CornerSize(16.dp)
) {
    // The page count equals the number of media, and each page indexes medias directly.
    HorizontalPager(
        rememberPagerState(medias.size)
    ) { page ->
        val pageOffset = calculateCurrentOffsetForPage(page)
        // Only x of the lerped Offset is used. The fraction is 1 minus the clamped absolute page
        // offset. Offset 0 gives scale 1.0, offset 0.5 gives 0.55, and an offset of 1 or more
        // gives 0.1.
        val scale = lerp(
            start = Offset(0.1f, 0.0f),
            stop = Offset(1.0f, 0.0f),
            fraction = 1f - abs(pageOffset).coerceIn(0f, 1f)
        )
        val media = medias[page]
        // The tilt is 20 degrees per page of offset, so a page half off screen turns 10 degrees.
        // The value is animated to smooth the jumps.
        val rotation = animateFloatAsState(pageOffset * 20).value
        // The caller's modifier, including its size and padding, is applied to every page. scale.x
        // drives both axes so the shrink stays uniform. The clip comes after graphicsLayer so the
        // rounded corners follow the scaled page.
        MediaWrapper(
            media, modifier.graphicsLayer(
                scaleX = animateFloatAsState(scale.x).value,
                scaleY = animateFloatAsState(scale.x).value,
                rotationY = rotation
            ).clip(RoundedCornerShape(cornerSize))
        )

    }
}

@Composable
fun MediaWrapper(media: HouseMedia, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
    ) {
        // Any media type other than image or video draws an empty box.
        when (media.type) {
            MediaType.image -> { AsyncImage(media.url) }
            MediaType.video -> { VideoPlayer(Uri.parse(media.url)) }
            else -> { }
        }
    }
}


@Composable
fun AsyncImage(url: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.FillBounds) {
    // FillBounds stretches the image to the box and ignores its aspect ratio.
    GlideImage(
        imageModel = url,
        modifier = modifier,
        contentScale = contentScale
    )
}

@ExperimentalMaterialApi
@Composable
fun HouseRootPreview() {
    // Builds a sample House with random IDs and two media items, one image and one video. This
    // makes the card take its 470dp gallery layout. The click handler does nothing.
    HouseCard(
        House(
            UUID.randomUUID(),
            "Appartamento stupendo",
            HouseCategory.house,
            "Via Lugano 7",
            1400,
            Rooms.r3_5,
            3,
            "Lorem Ipsum",
            80,
            "sb1230",listOf(
                HouseMedia(
                    UUID.randomUUID(),
                    "https://images.adsttc.com/media/images/5ecd/d4ac/b357/65c6/7300/009d/large_jpg/02C.jpg?1590547607",
                    MediaType.image
                ),
                HouseMedia(
                    UUID.randomUUID(),
                    "http://techslides.com/demos/samples/sample.mp4",
                    MediaType.video
                )
            )
        ), {}
    )
}
