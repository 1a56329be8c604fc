package cz.jalmevel.et_html_parser.utils

class HtmlParserUtils {

    companion object {
        /**
         * The first alternative matches a +420 or 00420 prefix followed by at least three digits
         * or spaces. The second matches nine or more digits with single spaces, at the start or
         * after whitespace.
         */
        const val phoneRegex = "(?:(?:\\+420|00420)\\s*([0-9 ]{3,}))|(?:(^|\\s)((?:\\d ?){8,}\\d))"

        //Do stringu přidá <a> tag k číslu
        fun linkifyPhoneNumbers(text: String): String {
            // Each match is replaced in the accumulated result, not in the original text. replace
            // links every copy at once, so a number met twice is taken only once.
            var res = text
            getMatches(text, phoneRegex).distinct().forEach { phone ->
                var number = replaceAllRegex(phone, "[^0-9+]", "")
                // Numbers without an international prefix are treated as Czech, e.g. " 123 456
                // 789" gives tel:+420123456789, while "00420 123456789" stays 00420123456789.
                if(!number.startsWith("+") && !number.startsWith("00")) {
                    number = "+420" + number
                }
                // The link text keeps the matched text, including any leading whitespace from the
                // second alternative.
                res = res.replace(phone, "<a href=\"tel:$number\">$phone</a>")
            }
            return res
        }

        //Nahradí všechny matche regexu
        fun replaceAllRegex(text: String, pattern: String, replacement: String): String = pattern.toRegex(RegexOption.IGNORE_CASE).replace(text, replacement)

        // Vrátí všechny matche regexu
        fun getMatches(text: String, regex: String): List<String> = regex.toRegex().findAll(text).map { it.value }.toList()

        // Vrátí všechny capture groupy prvního matche regexu
        fun getCapturedGroups(text: String, regex: String): List<String> {
            // groupValues starts with the whole match, so index 1 is the first group. With no
            // match, an empty list is returned.
            regex.toRegex().findAll(text).firstOrNull()?.run {
                return groupValues
            }
            return listOf()
        }
    }
}
