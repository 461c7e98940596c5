// Stand-in for the AMap search SDK (com.amap.api.services): the small list of districts and
// places the stand-in searches answer from, in place of AMap's servers; with the lookups they
// share (district of an adcode, city match, distance).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's search SDK has no such table; its searches are answered by AMap's servers.
 */
public final class PlaceTable {

    /** adcode|name|level|citycode|lat|lng|parent adcode */
    public static final String[] DISTRICTS = {
            "310000|上海市|province|021|31.231706|121.472644|100000",
            "310101|黄浦区|district|021|31.222771|121.490317|310000",
            "310104|徐汇区|district|021|31.179973|121.437520|310000",
            "310115|浦东新区|district|021|31.245944|121.567706|310000",
            "110000|北京市|province|010|39.904989|116.405285|100000",
            "110101|东城区|district|010|39.917544|116.418757|110000",
            "110105|朝阳区|district|010|39.921489|116.486409|110000",
            "110108|海淀区|district|010|39.956074|116.310316|110000",
            "440000|广东省|province||23.132191|113.266531|100000",
            "440100|广州市|city|020|23.130061|113.264499|440000",
            "440105|海珠区|district|020|23.103131|113.262008|440100",
            "440106|天河区|district|020|23.135589|113.335367|440100",
            "440300|深圳市|city|0755|22.543527|114.057939|440000",
            "440304|福田区|district|0755|22.541009|114.050960|440300",
            "440305|南山区|district|0755|22.531221|113.929430|440300",
            "330000|浙江省|province||30.267447|120.152792|100000",
            "330100|杭州市|city|0571|30.274151|120.155151|330000",
            "330106|西湖区|district|0571|30.272934|120.147376|330100",
            "510000|四川省|province||30.651652|104.075931|100000",
            "510100|成都市|city|028|30.572816|104.066801|510000",
            "510104|锦江区|district|028|30.657689|104.080989|510100",
    };

    /** id|name|type|lat|lng|adcode|address|business area */
    public static final String[] PLACES = {
            "P001|人民广场|风景名胜|31.231100|121.475300|310101|人民大道|人民广场",
            "P002|外滩|风景名胜|31.240000|121.490800|310101|中山东一路|外滩",
            "P003|豫园|风景名胜|31.227200|121.492100|310101|福佑路168号|豫园",
            "P004|徐家汇公园|风景名胜|31.195500|121.440400|310104|肇嘉浜路889号|徐家汇",
            "P005|上海体育场|体育休闲服务|31.183000|121.437300|310104|天钥桥路666号|徐家汇",
            "P006|东方明珠|风景名胜|31.239700|121.499800|310115|世纪大道1号|陆家嘴",
            "P007|世纪公园|风景名胜|31.216000|121.551000|310115|锦绣路1001号|花木",
            "P008|天安门广场|风景名胜|39.903700|116.397700|110101|东长安街|天安门",
            "P009|三里屯太古里|购物服务|39.935800|116.454700|110105|三里屯路19号|三里屯",
            "P010|颐和园|风景名胜|39.999900|116.275500|110108|新建宫门路19号|颐和园",
            "P011|广州塔|风景名胜|23.106500|113.324500|440105|阅江西路222号|赤岗",
            "P012|天河体育中心|体育休闲服务|23.137200|113.322700|440106|天河路299号|天河北",
            "P013|莲花山公园|风景名胜|22.555100|114.058400|440304|红荔路6030号|莲花北",
            "P014|深圳湾公园|风景名胜|22.511500|113.952800|440305|滨海大道|后海",
            "P015|西湖风景名胜区|风景名胜|30.244000|120.150000|330106|龙井路1号|西湖",
            "P016|春熙路|购物服务|30.657000|104.081000|510104|春熙路|春熙路",
            "P017|格致中学|科教文化服务|31.235000|121.479000|310101|广西北路66号|人民广场",
    };

    public static String[] district(String adcode) {
        for (String row : DISTRICTS) {
            if (row.startsWith(adcode + "|")) {
                return row.split("\\|", -1);
            }
        }
        return null;
    }

    /** The province (or municipality) containing the adcode; "" if unknown. */
    public static String provinceOf(String adcode) {
        String[] d = district(adcode);
        while (d != null && !d[2].equals("province")) {
            d = district(d[6]);
        }
        return d == null ? "" : d[1];
    }

    /** The city (a municipality is its own city) containing the adcode; "" if unknown. */
    public static String cityOf(String adcode) {
        String[] d = district(adcode);
        while (d != null && d[2].equals("district")) {
            d = district(d[6]);
        }
        return d == null ? "" : d[1];
    }

    public static String cityCodeOf(String adcode) {
        String[] d = district(adcode);
        return d == null ? "" : d[3];
    }

    /** Whether the adcode lies in the city given by city code, adcode or name; an empty city matches all. */
    public static boolean inCity(String adcode, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        city = city.trim();
        for (String[] d = district(adcode); d != null; d = district(d[6])) {
            if (city.equals(d[0]) || city.equals(d[3]) || d[1].startsWith(city)) {
                return true;
            }
        }
        return false;
    }

    /** Places whose name or address holds the keyword (all for an empty one), of one of the types given ("a|b"), in the city. */
    public static List<String[]> places(String keyword, String types, String city) {
        List<String[]> result = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        for (String row : PLACES) {
            String[] p = row.split("\\|", -1);
            boolean typeOk = types == null || types.trim().isEmpty() || ("|" + types + "|").contains("|" + p[2] + "|");
            if ((p[1].contains(k) || p[6].contains(k) || (!k.isEmpty() && k.contains(p[1])))
                    && typeOk && inCity(p[5], city)) {
                result.add(p);
            }
        }
        return result;
    }

    public static PoiItem poiItem(String[] p) {
        PoiItem item = new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])), p[1], p[6]);
        item.setCityCode(cityCodeOf(p[5]));
        item.setCityName(cityOf(p[5]));
        item.setBusinessArea(p[7]);
        return item;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
