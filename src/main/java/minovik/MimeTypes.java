/*
 * Holds MIME type strings as public constants that callers pass as a content type, for example as
 * the mime argument of MultipartRequest.addFile. Every field is a static final String literal,
 * grouped under the five top-level types audio, image, text, video and application, and each group
 * has a prefix constant ending in a slash. There are no methods and no mutable state, so callers
 * just read the fields. These are compile-time constants, so the Java compiler copies their values
 * into each class that uses them, and a changed value takes effect there only after that class is
 * recompiled.
 */
package minovik;

/**
 * Declared final so it cannot be subclassed; no constructor is declared, so Java supplies a public
 * no-argument one, and any instance carries nothing.
 */
public final class MimeTypes {



    /**
     * The trailing slash stops a startsWith test from matching a longer top-level name:
     * "audio/x-wav".startsWith(MIME_AUDIO_PREFIX) is true, while "audiobook" gives false. Every
     * audio constant from here to the image prefix starts with this value.
     */
    public static final String MIME_AUDIO_PREFIX = "audio/";//基础音频格式

    public static final String MIME_AUDIO_BASIC = "audio/basic";

    public static final String MIME_AUDIO_MID = "audio/mid";

    /**
     * Full values are meant for String.equals, which is case-sensitive, so "Audio/MPEG" would not
     * equal this constant even though MIME type names ignore case; input that may arrive in
     * another case has to be lower-cased before comparing.
     */
    public static final String MIME_AUDIO_MPEG = "audio/mpeg";

    public static final String MIME_AUDIO_AIFF = "audio/x-aiff";

    public static final String MIME_AUDIO_MPEGURL = "audio/x-mpegurl";

    public static final String MIME_AUDIO_REALAUDIO = "audio/x-pn-realaudio";

    public static final String MIME_AUDIO_WAV = "audio/x-wav";

    /**
     * Every constant from MIME_IMAGE_BMP to MIME_IMAGE_XWINDOWDUMP starts with this value, so one
     * startsWith check covers the whole image group.
     */
    public static final String MIME_IMAGE_PREFIX = "image/";//基础图片格式


    public static final String MIME_IMAGE_BMP = "image/bmp";

    public static final String MIME_IMAGE_COD = "image/cod";

    public static final String MIME_IMAGE_GIF = "image/gif";

    public static final String MIME_IMAGE_IEF = "image/ief";

    public static final String MIME_IMAGE_JPEG = "image/jpeg";

    public static final String MIME_IMAGE_PIPEG = "image/pipeg";

    /**
     * The "+xml" suffix is part of the subtype, so a MIME_IMAGE_PREFIX check matches this value,
     * but an equals test against a bare "image/svg" would not.
     */
    public static final String MIME_IMAGE_SVG = "image/svg+xml";

    public static final String MIME_IMAGE_TIFF = "image/tiff";

    public static final String MIME_IMAGE_CMU_RASTER = "image/x-cmu-raster";

    public static final String MIME_IMAGE_CMX = "image/x-cmx";

    public static final String MIME_IMAGE_ICON = "image/x-icon";

    public static final String MIME_IMAGE_PORTABLE_ANYMAP = "image/x-portable-anymap";

    public static final String MIME_IMAGE_PORTABLE_BITMAP = "image/x-portable-bitmap";

    public static final String MIME_IMAGE_PORTABLE_GRAYMAP = "image/x-portable-graymap";

    public static final String MIME_IMAGE_PORTABLE_PIXMAP = "image/x-portable-pixmap";

    public static final String MIME_IMAGE_RGB = "image/x-rgb";

    public static final String MIME_IMAGE_XBITMAP = "image/x-xbitmap";

    public static final String MIME_IMAGE_XPIXMAP = "image/x-xpixmap";

    public static final String MIME_IMAGE_XWINDOWDUMP = "image/x-xwindowdump";

    /**
     * Unlike the audio and image groups, the text constants are not adjacent: they start at
     * MIME_TEXT_CSS and alternate with application constants down to MIME_TEXT_XML, so a
     * constant's group is shown by its value's prefix, not by its position in the class.
     */
    public static final String MIME_TEXT_PREFIX = "text/";

    /**
     * Apart from this prefix, no application constant has APPLICATION in its name, while the text,
     * image, audio and video constants keep their group word; MIME_IPHONE, MIME_ZIP and MIME_XML
     * all start with this value.
     */
    public static final String MIME_APPLICATION_PREFIX = "application/";

    public static final String MIME_IPHONE = "application/x-iphone";

    /**
     * MIME_COMPRESSED, MIME_GZIP, MIME_COMPRESS and MIME_ZIP are four different strings, so code
     * that treats every archive the same way has to test each one.
     */
    public static final String MIME_COMPRESSED = "application/x-compressed";

    public static final String MIME_INTERNET_PROPERTY_STREAM = "application/internet-property-stream";

    public static final String MIME_MSACCESS = "application/x-msaccess";

    public static final String MIME_GZIP = "application/x-gzip";

    public static final String MIME_DIRECTOR = "application/x-director";

    public static final String MIME_ENVOY = "application/envoy";

    public static final String MIME_MSDOWNLOAD = "application/x-msdownload";

    public static final String MIME_SET_PAYMENT_INITIATION = "application/set-payment-initiation";

    public static final String MIME_MSWORD = "application/msword";

    public static final String MIME_MSMETAFILE = "application/x-msmetafile";

    public static final String MIME_MS_WORKS = "application/vnd.ms-works";

    public static final String MIME_RTF = "application/rtf";

    public static final String MIME_CDF = "application/x-cdf";

    public static final String MIME_MS_PKICERTSTORE = "application/vnd.ms-pkicertstore";

    public static final String MIME_CSH = "application/x-csh";

    public static final String MIME_PKISTL = "application/vnd.ms-pkistl";

    public static final String MIME_PKIX_CRL = "application/pkix-crl";

    public static final String MIME_PKISECCAT = "application/vnd.ms-pkiseccat";

    public static final String MIME_HTA = "application/hta";

    public static final String MIME_WINHLP = "application/winhlp";

    public static final String MIME_COMPRESS = "application/x-compress";

    public static final String MIME_LATEX = "application/x-latex";

    public static final String MIME_HDF = "application/x-hdf";

    public static final String MIME_EXCEL = "application/vnd.ms-excel";

    public static final String MIME_DVI = "application/x-dvi";

    public static final String MIME_PICS_RULES = "application/pics-rules";

    public static final String MIME_MSCARDFILE = "application/x-mscardfile";

    public static final String MIME_OLESCRIPT = "application/olescript";

    public static final String MIME_GTAR = "application/x-gtar";

    public static final String MIME_ODA = "application/oda";

    public static final String MIME_MSCLIP = "application/x-msclip";

    public static final String MIME_CPIO = "application/x-cpio";

    public static final String MIME_FRACTALS = "application/fractals";

    public static final String MIME_INTERNET_SIGNUP = "application/x-internet-signup";

    public static final String MIME_FUTURESPLASH = "application/futuresplash";

    public static final String MIME_JAVASCRIPT = "application/x-javascript";

    public static final String MIME_SET_REGISTRATION_INITIATION = "application/set-registration-initiation";

    public static final String MIME_POSTSCRIPT = "application/postscript";

    public static final String MIME_MAC_BINHEX40 = "application/mac-binhex40";

    public static final String MIME_MS_OUTLOOK = "application/vnd.ms-outlook";

    public static final String MIME_PDF = "application/pdf";

    public static final String MIME_PKCS10 = "application/pkcs10";

    /**
     * The generic type for arbitrary binary data, and the usual choice when a file's real type is
     * unknown.
     */
    public static final String MIME_OCTET_STREAM = "application/octet-stream";

    public static final String MIME_POWERPOINT = "application/vnd.ms-powerpoint";

    public static final String MIME_MSMONEY = "application/x-msmoney";

    public static final String MIME_MS_PROJECT = "application/vnd.ms-project";

    public static final String MIME_BCPIO = "application/x-bcpio";

    public static final String MIME_MSMEDIAVIEW = "application/x-msmediaview";

    public static final String MIME_MSPUBLISHER = "application/x-mspublisher";

    public static final String MIME_MSSCHEDULE = "application/x-msschedule";

    public static final String MIME_MSTERMINAL = "application/x-msterminal";

    public static final String MIME_MSWRITE = "application/x-mswrite";

    public static final String MIME_NETCDF = "application/x-netcdf";

    public static final String MIME_PERFMON = "application/x-perfmon";

    public static final String MIME_PKCS12 = "application/x-pkcs12";

    public static final String MIME_PKCS7_CERTIFICATES = "application/x-pkcs7-certificates";

    public static final String MIME_PKCS7_CERTREQRESP = "application/x-pkcs7-certreqresp";

    public static final String MIME_TEXT_CSS = "text/css";

    public static final String MIME_PKCS7_MIME = "application/x-pkcs7-mime";

    public static final String MIME_TEXT_CSV = "text/csv";

    public static final String MIME_PKCS7_SIGNATURE = "application/x-pkcs7-signature";

    public static final String MIME_TEXT_H323 = "text/h323";

    public static final String MIME_SH = "application/x-sh";

    public static final String MIME_TEXT_HTML = "text/html";

    public static final String MIME_SHAR = "application/x-shar";

    public static final String MIME_TEXT_IULS = "text/iuls";

    public static final String MIME_SHOCKWAVE_FLASH = "application/x-shockwave-flash";

    public static final String MIME_TEXT_PLAIN = "text/plain";

    public static final String MIME_STUFFIT = "application/x-stuffit";

    public static final String MIME_TEXT_RICHTEXT = "text/richtext";

    public static final String MIME_SV4CPIO = "application/x-sv4cpio";

    public static final String MIME_TEXT_SCRIPTLET = "text/scriptlet";

    public static final String MIME_SV4CRC = "application/x-sv4crc";

    public static final String MIME_TEXT_TSV = "text/tab-separated-values";

    public static final String MIME_TAR = "application/x-tar";

    public static final String MIME_TEXT_WEBVIEWHTML = "text/webviewhtml";

    public static final String MIME_TCL = "application/x-tcl";

    public static final String MIME_TEXT_COMPONENT = "text/x-component";

    public static final String MIME_TEX = "application/x-tex";

    public static final String MIME_TEXT_SETEXT = "text/x-setext";

    public static final String MIME_TEXINFO = "application/x-texinfo";

    public static final String MIME_TEXT_VCARD = "text/x-vcard";

    public static final String MIME_TROFF = "application/x-troff";

    public static final String MIME_TEXT_XML = "text/xml";

    public static final String MIME_TROFF_MAN = "application/x-troff-man";

    /**
     * Like the text constants, the video ones alternate with application constants, from here down
     * to MIME_VIDEO_X_MS_ASF.
     */
    public static final String MIME_VIDEO_PREFIX = "video/";

    public static final String MIME_TROFF_ME = "application/x-troff-me";

    public static final String MIME_VIDEO_MPEG = "video/mpeg";

    public static final String MIME_TROFF_MS = "application/x-troff-ms";

    public static final String MIME_VIDEO_QUICKTIME = "video/quicktime";

    public static final String MIME_USTAR = "application/x-ustar";

    public static final String MIME_VIDEO_LA_ASF = "video/x-la-asf";

    public static final String MIME_WAIS_SOURCE = "application/x-wais-source";

    public static final String MIME_VIDEO_AVI = "video/avi";

    public static final String MIME_X509_CA_CERT = "application/x-x509-ca-cert";

    public static final String MIME_VIDEO_SGI_MOVIE = "video/x-sgi-movie";

    public static final String MIME_YND_MS_PKIPKO = "application/ynd.ms-pkipko";

    public static final String MIME_VIDEO_X_MS_ASF = "video/x-ms-asf";

    public static final String MIME_ZIP = "application/zip";

    /**
     * This value and MIME_TEXT_XML never compare equal, so a check for XML content has to test
     * both if either may arrive.
     */
    public static final String MIME_XML = "application/xml";

}
