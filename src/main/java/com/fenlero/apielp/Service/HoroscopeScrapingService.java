/*
 * Scrapes web pages with Jsoup to build horoscope, headline and news objects. The horoscope comes
 * from the page linked by the AstrologicalSign that matches a day and month. Headlines come from
 * the page configured as news.base-url. Full news items come from a listing page plus one extra
 * fetch per article.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.DAO.Horoscope;
import com.fenlero.apielp.DAO.Politique;
import com.fenlero.apielp.DAO.TopInfo;
import com.fenlero.apielp.Model.AstrologicalSign;
import com.fenlero.apielp.Repository.AstrologicalSignRepository;

import java.io.IOException;
import java.util.Objects;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class HoroscopeScrapingService {

    @Autowired
    private AstrologicalSignRepository repository;

    @Value("${news.base-url}")
    private String newsUrl;

    public Horoscope getHoroscopeForSign(int day, int mont) {
        // Arguments are passed month first, then day; a null sign makes the method return null
        // without any network call.
        AstrologicalSign sign = repository.getSign(mont,day);
        if (sign != null) {
            try {
                Document document = Jsoup.connect(sign.getLink()).get();
                Element humeurElement = document.selectFirst("div.horo_content_c p");
                Element climatAstralElement = document.selectFirst("div#content_intro p");

                // Missing elements fall back to placeholder text, while a failed fetch below
                // yields empty strings with the sign name.
                String humeur = humeurElement != null ? humeurElement.text() : "Humeur non trouvée";
                String climat = climatAstralElement != null ? climatAstralElement.text() : "Climat astral non trouvé";

                return new Horoscope(climat, humeur,sign.getSignName());
            } catch (IOException e) {
                e.printStackTrace();
                return new Horoscope("","",sign.getSignName()); // Gestion des erreurs
            }
        }
        return null; // Retourner null si le signe n'est pas trouvé
    }

    /**
     * Each carousel article becomes one TopInfo built from its background image attribute, its
     * title link text and href, and its detail text; any IOException is logged and an empty Vector
     * is returned.
     */
    public Vector<TopInfo> getInfoOrange(){
        try {
            Document document = Jsoup.connect(newsUrl).get();
            Vector<TopInfo> allTop = new Vector<>();
            Elements articles = document.select("article.carousel-article");

            for (Element article : articles) {
                // In Jsoup, selectors that match nothing give empty strings for attr and text, so
                // an article with missing parts still adds a TopInfo.
                String imageUrl = article.select("figure.article-background").attr("data-background");
                Elements description = article.select("div.article-title a");
                String desc = description.text();
                String link = description.attr("href");
                String date = article.select("div.article-detail").text();
                allTop.add(new TopInfo(imageUrl,date,desc,link));
            }
            return allTop;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Vector<>();
    }

    public Vector<Politique> getNews(String url) throws IOException {
        Vector<Politique> politiques=new Vector<>();
        Document document = Jsoup.connect(url).get();
        Elements articles = document.select("article.oma-li-article");
        for (Element e :articles){
            Elements image = e.select("figure.article-image a");
            String getLinkImage = e.select("figure.article-image a img").attr("src");
            String demiTitre = Objects.requireNonNull(e.select("div.article-meta h2")).text();
            String demiContent = e.select("div.article-content p").text();
            String date = Objects.requireNonNull(e.select("footer")).text();
            String link = image.attr("href");

            // Every listed article triggers a second request for its own page to read the title
            // and the entry-content HTML; an IOException here or on the listing page propagates
            // and the whole list is discarded.
            Document getTiltle = Jsoup.connect(link).get();
            String title = getTiltle.title();
            String desc = getTiltle.select("div.entry-content").html();
            politiques.add(new Politique(getLinkImage,date,demiTitre,demiContent,title,desc));
        }

        return politiques;
    }
}
