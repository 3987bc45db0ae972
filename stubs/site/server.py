"""Stand-in for the song site http://musicportal.example, run as the app's HTTP proxy on this machine.

Answers /android/search.php?song=Q&search=song|movie|singer and /android/songs.php[?id=N]
from songs.json beside this file. Usage: python3 server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "songs.json")) as f:
    SONGS = json.load(f)
FIELDS = {"song": "name", "movie": "m_name", "singer": "singer"}


def search(query):
    field = FIELDS.get(query.get("search", ""))
    text = query.get("song", "").lower()
    return [{k: s[k] for k in ("name", "m_name", "singer", "id", "url")}
            for s in SONGS if field and text in s[field].lower()]


def songs(query):
    return [{k: s[k] for k in ("id", "name", "m_name", "lyrics")}
            for s in SONGS if "id" not in query or str(s["id"]) == query["id"]]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        answer = {"/android/search.php": search, "/android/songs.php": songs}.get(url.path)
        if answer is None:
            self.send_error(404)
            return
        body = json.dumps(answer(query)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
