/*
 * Serves scraped content through HoroscopeScrapingService: a horoscope chosen by a calendar date,
 * and news listings. Each news handler builds a section address by appending a fixed path to the
 * configured news.base-url. It then returns the items the service reads from that address. An
 * IOException from the fetch propagates to the caller.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.DAO.Horoscope;
import com.fenlero.apielp.DAO.Politique;
import com.fenlero.apielp.DAO.TopInfo;
import com.fenlero.apielp.Service.HoroscopeScrapingService;

import java.io.IOException;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/horoscope")
public class ScrapController {
    @Autowired
    private  HoroscopeScrapingService service;

    /**
     * The section paths are joined to this value by plain concatenation. The configured value must
     * therefore end with a slash for the addresses to be well formed.
     */
    @Value("${news.base-url}")
    private String newsUrl;

    @GetMapping("/{month}/{day}")
    public Horoscope getHoroscope(
            @PathVariable int month,
            @PathVariable int day) {
        // The service takes day first and month second, the reverse of the path order. For
        // example, /horoscope/3/21 calls it with day 21 and month 3.
        return service.getHoroscopeForSign(day, month);
    }

    @GetMapping("/orangeInfo")
    public Vector<TopInfo> getOrangeInfo(){
        return this.service.getInfoOrange();
    }

    @GetMapping("/orange/politique")
    public Vector<Politique> getAllPolitique() throws IOException {
        return this.service.getNews(newsUrl + "rubrique/madagascar/politique/");
    }

    @GetMapping("/orange/societe")
    public Vector<Politique> getSociete() throws IOException {
        return this.service.getNews(newsUrl + "rubrique/madagascar/societe/");
    }

    @GetMapping("/orange/economie")
    public Vector<Politique> getEconomie() throws IOException {
        return this.service.getNews(newsUrl + "rubrique/madagascar/economie/");
    }

    @GetMapping("/orange/culture")
    public Vector<Politique> getCulture() throws IOException {
        return this.service.getNews(newsUrl + "rubrique/madagascar/culture/");
    }

    @GetMapping("/orange/sport")
    public Vector<Politique> getSport() throws IOException {
        return this.service.getNews(newsUrl + "rubrique/madagascar/sport/");
    }
}
