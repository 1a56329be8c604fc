/*
 * A factory that builds widgets set up for the sample screens, filling in text, colours, sizes and
 * listeners so that one call gives a ready widget. Each function makes a new instance on every
 * call, and none of them caches or shares widgets.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.View
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ProgressWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widgets_sample.NavigationController
import cz.jalmevel.widgets_sample.R

object W {
    fun buttonWidget(text: String, onClickListener: View.OnClickListener? = null): ButtonWidget {
        val button = ButtonWidget()

        // The same string is used both for searchText and for the visible text.
        button.searchText = text
        button.text = text
        button.onClickListener = onClickListener

        return button
    }

    /**
     * The flag code goes both into the flag image address and into the navigation argument, so
     * tapping a tile opens the detail screen for that same code.
     */
    fun countryWidget(title: String, flagcode: String, nc: NavigationController): CountryGridWidget {
        val country = CountryGridWidget()

        country.title = title
        country.imageUrl = "http://www.countryflags.io/$flagcode/flat/64.png"
        country.listener = View.OnClickListener { _ ->
            nc.navigateToLiveDataDetailFragment(flagcode)
        }

        return country
    }

    fun textWidget(title: String): TextWidget {
        val textWidget = TextWidget()
        textWidget.text = title
        textWidget.textColorRes = R.color.black
        return textWidget
    }

    fun imageWidgetFromRes(imageRes:Int): ImageWidget {
        val imageWidget = ImageWidget()
        // Image widgets get a fixed height of 500 dp, converted to pixels by getDp, and have
        // isRecyclable turned off.
        imageWidget.heightPx = getDp(500)
        imageWidget.isRecyclable = false
        imageWidget.drawableRes = imageRes
        imageWidget.textColorRes = R.color.black
        return imageWidget

    }

    fun imageWidgetFromUrl(url:String): ImageWidget {
        val imageWidget = ImageWidget()
        imageWidget.heightPx = getDp(500)
        imageWidget.isRecyclable = false
        imageWidget.url = url
        imageWidget.textColorRes = R.color.black
        return imageWidget
    }

    fun staticCheckboxWidget(): StaticCheckBoxWidget {
        return StaticCheckBoxWidget()
    }

    fun diffWidget(): DiffWidget {
        return DiffWidget()
    }

    /**
     * The two values are stored as a width to height pair, for example 16 and 9.
     */
    fun ratioWidget(ratioWidth:Int, ratioHeight:Int): RatioWidget{
        val rW = RatioWidget()
        rW.ratioHeight = ratioHeight
        rW.ratioWidth = ratioWidth
        return rW
    }

    fun dragableWidget(title: String): DraggableWidget {
        val dW = DraggableWidget()
        dW.text = title
        dW.paddingLeftPx = getDp(10)
        dW.paddingTopPx = getDp(10)
        dW.paddingTopPx = getDp(10)
        dW.paddingRightPx = getDp(10)
        dW.textColorRes = R.color.black
        return dW

    }

    fun progressWidget(): ProgressWidget {
        return ProgressWidget()
    }


    fun dashboardWidget(): DashboardWidget {
        val dW = DashboardWidget()
        // The dashboard widget is given the delete drawable as its image.
        dW.imageSrc = R.drawable.delete
        return dW
    }

    fun animationWidget(): AnimationWidget{
        return AnimationWidget()
    }

}
